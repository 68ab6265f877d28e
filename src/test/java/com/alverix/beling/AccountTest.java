package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.utils.AccountUtil;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    @Test
    public void logInOpensMainScreen() {
        MainActivity main = logInAsNewUser("13800000001");
        assertTrue(AccountUtil.get().getAccount().isLogin());
        assertEquals("13800000001", AccountUtil.get().getAccount().getPhone());
    }
}
