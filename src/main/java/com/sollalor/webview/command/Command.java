/*
 * Defines the contract for a named action. The action runs with a parameter map and reports its
 * outcome through a ResultBack. The interface also holds the command name and parameter key used
 * for title updates.
 */
package com.sollalor.webview.command;

import android.content.Context;

import java.util.Map;

public interface Command {
    /**
     * 你要做的动作的标记，唯一的。比如：popup，share等。
     */
    String name();

    /**
     *
     * @param context
     * @param params  参数，根据每个command的不同，参数有可能不一样
     * @param resultBack 执行完命令之后的回调。resultBack对于所有的Command都是一样的，
     *                   封装了调用完h5的jsBridge才会回去的方法。
     */
    void exec(Context context, Map params, ResultBack resultBack);

    //h5那边修改了Title，需要主动通知本地得时候的回调
    String COMMAND_UPDATE_TITLE = "sollalor_webview_update_title";
    /**
     * Key under which the new title travels in the params of a title-update command.
     */
    String COMMAND_UPDATE_TITLE_PARAMS_TITLE = "sollalor_webview_update_title_params_title";
}
