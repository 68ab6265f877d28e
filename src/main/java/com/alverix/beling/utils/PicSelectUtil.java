package com.alverix.beling.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.alverix.beling.R;
import com.yalantis.ucrop.UCrop;

import java.util.List;

/**
 * Launchers for the gallery and camera picker. Results arrive through the callback passed in.
 */
public class PicSelectUtil {
    /**
     * Opens the image gallery allowing up to maxSelectNum picks. When selectList is non-null, its
     * items show as already chosen.
     */
    public static void pickPhoto(Activity activity, int maxSelectNum, List<LocalMedia> selectList, OnResultCallbackListener<LocalMedia> callback) {
        final boolean isEnablePreviewAudio = true;
        final boolean isWithVideoImage = true;
        final boolean isWeChatStyle = false;// 是否开启微信图片选择风格

        final boolean isPageSize = true;//是否使用每页分页器，使用需配合setPageSize()
        // Any count above 1 allows multiple picks. A count of 1, 0 or a negative number falls back
        // to single.
        int selectionMode = maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE;
        final boolean synOrAsy = false; //异步压缩 true开启，false关闭
        final boolean isMaxSelectEnabledMask = true;//达到最大数量蒙层

        final boolean closeAndroidQChangeWH = true;//是否关闭Android Q版本特有的深度处理，</br>将忽略裁剪时的宽高比和压缩

        int maxVideoSelectNum = 1;
        int imageSpanCount = 4;// 每行显示个数

        // The page size follows maxSelectNum, but the library takes its default of 60 for any size
        // below 10, so allowing 9 picks still loads 60 items per page.
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio() 实现方式，PictureMimeType 常量里面
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 自定义相册启动退出动画
                .isWeChatStyle(isWeChatStyle)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定拍照相机
                .isPageStrategy(isPageSize, maxSelectNum)// 是否开启分页策略 & 每页多少条；默认60条 thus it is recommended to open
                .setRecyclerAnimationMode(1)// 列表动画效果
                .isWithVideoImage(isWithVideoImage)// 图片和视频是否显示在一起 Whether the images and videos are displayed together
                .isMaxSelectEnabledMask(isMaxSelectEnabledMask)// 达到最大选择数是否开启蒙层
                .setCaptureLoadingColor(ContextCompat.getColor(activity, R.color.app_color_blue))// 设置相机拍摄时loading加载框样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .maxVideoSelectNum(maxVideoSelectNum) // 视频最大选择数量 int
                .imageSpanCount(imageSpanCount)// 每行显示个数 int
                .closeAndroidQChangeWH(closeAndroidQChangeWH)//如果图片有旋转角度则对换宽高,默认为true
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 指定横竖屏方向 screenOrientation Int
                .selectionMode(selectionMode)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isEnablePreviewAudio(isEnablePreviewAudio) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .isCompress(false)// 是否压缩 true or false
                .synOrAsy(synOrAsy)//同步true或异步false 压缩 默认同步
                .isCompress(true)// 是否压缩 true or false
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(2000);   // 小于多kb图片不压缩 int

        // A null list leaves the picker with no preselection.
        if(selectList != null){
            model.selectionData(selectList);
        }
        // When exactly one pick is allowed, the picker returns on tap without a confirm step.
        if (maxSelectNum == 1) {
            model.isSingleDirectReturn(true);
        }
        model.forResult(callback);
    }

    /**
     * Uses a square 1:1 crop.
     */
    public static void pickAndCrop(Activity activity, int selectNum, OnResultCallbackListener<LocalMedia> callback){
        pickAndCrop(activity, selectNum, 1, 1, callback);
    }

    /**
     * Same gallery setup as pickPhoto, plus cropping at aspectRatioX:aspectRatioY. There is no
     * preselection list here.
     */
    public static void pickAndCrop(Activity activity, int selectNum,int aspectRatioX, int aspectRatioY, OnResultCallbackListener<LocalMedia> callback) {
        final boolean isEnablePreviewAudio = true;
        final boolean isWithVideoImage = true;
        final boolean isWeChatStyle = false;// 是否开启微信图片选择风格

        final boolean isPageSize = true;//是否使用每页分页器，使用需配合setPageSize()
        boolean enableCrop = true;// 是否调用剪切功能
        boolean isCompress = false;// 是否开启压缩
        // As in pickPhoto, only counts above 1 allow multiple picks.
        int selectionMode = selectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE;
        final boolean synOrAsy = false; //异步压缩 true开启，false关闭
        int maxVideoSelectNum = 1;
        final boolean isMaxSelectEnabledMask = true;//达到最大数量蒙层
        final int minSelectNum = 1;
        final boolean closeAndroidQChangeWH = true;//是否关闭Android Q版本特有的深度处理，</br>将忽略裁剪时的宽高比和压缩

        // Default UCrop options. The aspect ratio is set separately through withAspectRatio.
        UCrop.Options options = new UCrop.Options();
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio() 实现方式，PictureMimeType 常量里面
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 自定义相册启动退出动画
                .isWeChatStyle(isWeChatStyle)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定拍照相机
                .isPageStrategy(isPageSize,selectNum)// 是否开启分页策略 & 每页多少条；默认60条 thus it is recommended to open
                .setRecyclerAnimationMode(1)// 列表动画效果
                .isWithVideoImage(isWithVideoImage)// 图片和视频是否显示在一起 Whether the images and videos are displayed together
                .isMaxSelectEnabledMask(isMaxSelectEnabledMask)// 达到最大选择数是否开启蒙层
                .setCaptureLoadingColor(ContextCompat.getColor(activity, R.color.app_color_blue))// 设置相机拍摄时loading加载框样式
                .maxSelectNum(selectNum)// 最大图片选择数量 int
                .minSelectNum(minSelectNum)// 最小选择数量 int
                .maxVideoSelectNum(maxVideoSelectNum) // 视频最大选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .closeAndroidQChangeWH(closeAndroidQChangeWH)//如果图片有旋转角度则对换宽高,默认为true
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 指定横竖屏方向 screenOrientation Int
                .selectionMode(selectionMode)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isEnablePreviewAudio(isEnablePreviewAudio) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .isEnableCrop(enableCrop)// 是否裁剪 true or false
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .basicUCropConfig(options)
                .isCompress(isCompress)// 是否压缩 true or false
                .synOrAsy(synOrAsy)//同步true或异步false 压缩 默认同步
                .isCompress(true)// 是否压缩 true or false
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(2000);   // 小于多kb图片不压缩 int

        // A single pick returns at once, as in pickPhoto.
        if (selectNum == 1) {
            model.isSingleDirectReturn(true);
        }
        model.forResult(callback);
    }

    /**
     * Opens the camera directly. It compresses at quality 80 and loads list thumbnails at 160 by
     * 160.
     */
    public static void takePhoto(Activity activity,OnResultCallbackListener<LocalMedia> callback) {
        final boolean isCompress = true;// 是否开启压缩
        int maxSelectNum = 6;
        final int minSelectNum = 1;
        final boolean closeAndroidQChangeWH = true;//是否关闭Android Q版本特有的深度处理，</br>将忽略裁剪时的宽高比和压缩
        // True below Android Q and false on Q and later. The trailing "|| false" does not change
        // the result.
        final boolean closeAndroidQChangeVideoWH = !SdkVersionUtils.checkedAndroid_Q() || false;//是否关闭Android Q版本特有的深度处理，</br>将忽略视频的宽高比

        final int compressQuality = 80;//压缩质量

        // Images under 5000 KB stay uncompressed here, compared with 2000 KB in the gallery
        // pickers.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(minSelectNum)// 最小选择数量 int
                .closeAndroidQChangeWH(closeAndroidQChangeWH)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(closeAndroidQChangeVideoWH)//如果视频有旋转角度则对换宽高,默认为false
                .isCompress(isCompress)// 是否压缩 true or false
                .compressQuality(compressQuality)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .cutOutQuality(90)        // 裁剪输出质量 默认100
                .minimumCompressSize(5000)
                .forResult(callback);
    }

}
