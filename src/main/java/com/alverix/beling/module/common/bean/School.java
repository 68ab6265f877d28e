/*
 * School record holding an id and a name, with accessors generated by Lombok.
 */
package com.alverix.beling.module.common.bean;

import lombok.Data;

/**
 * 大学
 */
@Data
public class School {

    private String id;
    private String schoolName;

}
