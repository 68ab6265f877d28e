/*
 * Response whose data payload is a single ShopUser object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.mall.model.ShopUser;

public class ShopUserResponse extends ApiResponse {
    public ShopUser data;
}
