/*
 * Package-private contract for reacting to an address entry's edit, delete, item and
 * default-checkbox clicks, each given the Address.
 */
package com.alverix.beling.module.common.presenter;

import com.alverix.beling.module.common.bean.Address;

interface C2CAddressPresenter {

    void onClickEdit(Address data);

    void onClickDel(Address data);

    void onClickDefAddress(boolean checked, Address data);

    void onClickItem(Address data);

}
