/*
 * Category item that implements PageGridView's ItemModel, so a paged grid can show its name and
 * load its icon; Lombok supplies the other accessors.
 */
package com.alverix.beling.module.common.bean;

import android.view.View;
import android.widget.ImageView;

import com.be.utils.view.ImageUtil;
import com.wihaohao.PageGridView;

import java.io.Serializable;

import lombok.Data;

/**
 * 分类 实体
 */
@Data
public class Cate implements PageGridView.ItemModel, Serializable {

    private String className;   // 分类名
    private String pic;         // 分类图标
    private String id;          // id

    @Override
    public String getItemName() {
        return className;
    }

    @Override
    public void setIcon(ImageView iv) {
        // Loads pic into iv through ImageUtil, using the context of iv itself.
        ImageUtil.into(iv.getContext(), pic, iv);
    }

    @Override
    public void setItemView(View v) {

    }
}
