package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.module.index.view.MainActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MallTest extends AppTestBase {

    @Test
    public void sellerPublishesProductWithPicture() throws Exception {
        MainActivity main = logInAsNewUser("13907000001");
        String token = tokenOf("13907000001");
        api(token, "api/addAddress", "province", "广东省", "city", "广州市", "district", "天河区", "detail", "一号楼", "isDefault", 1);
        click(main, R.id.tab_publish);
        Activity publishMenu = launch(nextStarted(main));
        click(publishMenu, R.id.ll_publish_flea_product);
        Activity publish = launch(nextStarted(publishMenu));
        type(publish, R.id.et_product_price, "12.5");
        type(publish, R.id.et_product_stock, "5");
        type(publish, R.id.et_tel, "13907000001");
        type(publish, R.id.et_product_description, "九成新台灯");
        click(publish, R.id.ll_cate);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pickAddress(publish);
        pickPicture(publish, R.id.rv_pic_detail);
        click(publish, R.id.bt_publish);
        waitFor(() -> publish.isFinishing());
        JsonObject product = api(token, "api/MyShopList", "page", 1, "limit", 20)
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("九成新台灯", product.get("description").getAsString());
        assertEquals("5", product.get("stock").getAsString());
        assertEquals(firstCateId(token), product.get("cateId").getAsString());
        assertTrue(product.get("address").getAsString().contains("一号楼"));
        assertTrue(product.get("image").getAsString().startsWith(server.host() + "files/"));
    }

    // --- helpers -------------------------------------------------------------------------------

    private static void pickAddress(Activity from) {
        click(from, R.id.rl_pick_address);
        Intent pickIntent = nextStarted(from);
        Activity manager = launch(pickIntent);
        RecyclerView rv = manager.findViewById(R.id.rv_address);
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        idle();
        shadowOf(from).receiveResult(pickIntent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        idle();
    }

    /** Taps the add cell of a picture grid and answers the picker with a picture file. */
    private static void pickPicture(Activity activity, int gridId) throws Exception {
        RecyclerView grid = activity.findViewById(gridId);
        RecyclerView.ViewHolder add = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        add.itemView.findViewById(R.id.fiv).performClick();
        idle();
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(file.getPath(), 0L, false, 0, 0, 1);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
    }

    private static String firstCateId(String token) throws Exception {
        return api(token, "api/alassifyList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static String tokenOf(String phone) throws Exception {
        if (server.userIdByPhone(phone) == null) server.createUser(phone, "123456");
        return api(null, "api/loginPass", "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Calls the server as another client would (the other party of an order). */
    private static JsonObject api(String token, String path, Object... keyValues) throws Exception {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(path + ": " + reply.get("msg"), reply.get("success").getAsBoolean());
        return reply;
    }
}
