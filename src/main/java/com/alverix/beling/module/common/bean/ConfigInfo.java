/*
 * Serializable holder for background and splash image addresses, with accessors generated by
 * Lombok.
 */
package com.alverix.beling.module.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 部分所需配置信息
 */
@Data
public class ConfigInfo implements Serializable {
   private String IndexErrandImgUrl; //校园服务背景图片
   private String IndexMallImgUrl;   //超市列表背景图片
   private String splashImgUrl;      //闪屏图片地址
}
