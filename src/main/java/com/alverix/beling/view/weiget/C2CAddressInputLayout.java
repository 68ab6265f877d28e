/*
 * Hosts a two-part form, one for fetch and one for delivery, each holding an Address and a
 * Contacts value chosen in other screens. init inflates the layout and finds the views; nothing
 * reacts to taps until initDefault wires click listeners to the hosting BaseActivity. Taps start a
 * screen for a result, and the handler registered in initDefault copies the returned value into
 * the matching field and calls refreshUI. The public setters write the same fields directly and
 * also call refreshUI.
 */
package com.alverix.beling.view.weiget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.activity.BaseActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.view.activity.EditAddressActivity;
import com.alverix.beling.module.common.view.activity.EditContactsActivity;
import com.alverix.beling.module.errand.view.activity.AddressManagerActivity;
import com.alverix.beling.module.errand.view.activity.ContactsManagerActivity;

public class C2CAddressInputLayout extends FrameLayout {

    /**
     * Each slot has one request code, shared by its pick screen and its edit screen, so the result
     * handler updates the same field whichever screen answered.
     */
    private static final int REQUEST_CODE_ADDRESS_PICK_FETCH     = 256;
    private static final int REQUEST_CODE_ADDRESS_PICK_DELIVERY  = 257;
    private static final int REQUEST_CODE_CONTACTS_PICK_FETCH    = 513;
    private static final int REQUEST_CODE_CONTACTS_PICK_DELIVERY = 514;

    /**
     * EXTRA_ADDRESS and EXTRA_CONTACTS carry the current value out and are read back from the
     * result intent; EXTRA_TYPE carries "pick" or "temp".
     */
    private static final String EXTRA_ADDRESS  = "extra_address";
    private static final String EXTRA_CONTACTS = "extra_contacts";
    private static final String EXTRA_TYPE     = "extra_type";

    View mRootView;

    private RelativeLayout rlPickContactsForFetch;
    private RelativeLayout rlPickAddressForFetch;
    private TextView       tvFetchContactsInfo;
    private TextView       tvFetchAddress;
    /**
     * Null until a result or a setter fills it, so every getter below may return null.
     */
    private Address        mAddressFetch;

    private RelativeLayout rlPickContactsForDelivery;
    private RelativeLayout rlPickAddressForDelivery;
    private TextView       tvDeliveryContactsInfo;
    private TextView       tvDeliveryAddress;
    private Address        mAddressDelivery;

    private Contacts      mContactsFetch;
    private Contacts      mContactsDelivery;

    public C2CAddressInputLayout(Context context) {
        super(context);
        init();
    }

    public C2CAddressInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public C2CAddressInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as root attaches the layout to this view, so the findViewById calls
     * below search the inflated children.
     */
    private void init() {
        mRootView =
            inflate(getContext(), R.layout.layout_c2c_address_input_layout, this);


        tvFetchContactsInfo         = findViewById(R.id.tv_fetch_contacts_info);
        tvFetchAddress              = findViewById(R.id.tv_fetch_address);
        rlPickContactsForFetch      = findViewById(R.id.rl_pick_contacts_for_fetch);
        rlPickAddressForFetch       = findViewById(R.id.rl_pick_address_for_fetch);

        tvDeliveryContactsInfo      = findViewById(R.id.tv_delivery_contacts_info);
        tvDeliveryAddress           = findViewById(R.id.tv_delivery_address);
        rlPickContactsForDelivery   = findViewById(R.id.rl_pick_contacts_for_delivery);
        rlPickAddressForDelivery    = findViewById(R.id.rl_pick_address_for_delivery);

        bindListener();
    }

    /**
     * Must be called with the hosting activity before any tap has an effect. Each call sets the
     * listeners again and calls registerActivityResultHandler again.
     */
    public void initDefault(BaseActivity activity) {
        rlPickAddressForFetch.setOnClickListener(v -> {
            go2EditAddress(activity, AddressManagerActivity.class, "pick", REQUEST_CODE_ADDRESS_PICK_FETCH, null);
        });

        rlPickAddressForDelivery.setOnClickListener(v -> {
            go2EditAddress(activity, AddressManagerActivity.class, "pick", REQUEST_CODE_ADDRESS_PICK_DELIVERY, null);
        });

        rlPickContactsForFetch.setOnClickListener((v) -> {
            go2EditContacts(activity, ContactsManagerActivity.class, "pick", REQUEST_CODE_CONTACTS_PICK_FETCH, null);
        });
        rlPickContactsForDelivery.setOnClickListener((v) -> {
            go2EditContacts(activity, ContactsManagerActivity.class, "pick", REQUEST_CODE_CONTACTS_PICK_DELIVERY, null);
        });

        // Tapping a text opens the edit screen with the slot's current value, or with no value
        // extra while the slot is still null.
        tvFetchAddress.setOnClickListener((v) -> {
            go2EditAddress(activity, EditAddressActivity.class, "temp", REQUEST_CODE_ADDRESS_PICK_FETCH, mAddressFetch);
        });
        tvDeliveryAddress.setOnClickListener((v) -> {
            go2EditAddress(activity, EditAddressActivity.class, "temp", REQUEST_CODE_ADDRESS_PICK_DELIVERY, mAddressDelivery);
        });

        tvFetchContactsInfo.setOnClickListener((v) -> {
            go2EditContacts(activity, EditContactsActivity.class, "temp", REQUEST_CODE_CONTACTS_PICK_FETCH, mContactsFetch);
        });
        tvDeliveryContactsInfo.setOnClickListener((v) -> {
            go2EditContacts(activity, EditContactsActivity.class, "temp", REQUEST_CODE_CONTACTS_PICK_DELIVERY, mContactsDelivery);
        });

        // resultCode is not checked: any non-null intent carrying the right extra updates the
        // slot, and a missing extra leaves it unchanged.
        activity.registerActivityResultHandler((requestCode, resultCode, intent) -> {
            if (intent == null) {
                return;
            }
            // Request codes other than the four above match no case, so results for other screens
            // of the activity are ignored here.
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS_PICK_FETCH: {
                    Address address = (Address) intent.getSerializableExtra(EXTRA_ADDRESS);
                    if (address != null) {
                        mAddressFetch = address;
                        refreshUI();
                    }
                    break;
                }
                case REQUEST_CODE_ADDRESS_PICK_DELIVERY: {
                    Address address = (Address) intent.getSerializableExtra(EXTRA_ADDRESS);
                    if (address != null) {
                        mAddressDelivery = address;
                        refreshUI();
                    }
                    break;
                }
                case REQUEST_CODE_CONTACTS_PICK_FETCH: {
                    Contacts contacts = (Contacts) intent.getSerializableExtra(EXTRA_CONTACTS);
                    if (contacts != null) {
                        mContactsFetch = contacts;
                        refreshUI();
                    }
                }
                break;
                case REQUEST_CODE_CONTACTS_PICK_DELIVERY: {
                    Contacts contacts = (Contacts) intent.getSerializableExtra(EXTRA_CONTACTS);
                    if (contacts != null) {
                        mContactsDelivery = contacts;
                        refreshUI();
                    }
                }
                break;
            }
        });
    }

    private void bindListener() {}

    /**
     * Only non-null values are written, so setting a slot to null leaves the last text on screen.
     * Contacts show as name, two spaces, phone.
     */
    private void refreshUI() {
        Address addressFetch = mAddressFetch;
        Address addressDelivery = mAddressDelivery;
        Contacts contactsFetch = mContactsFetch;
        Contacts contactsDelivery = mContactsDelivery;

        if (addressFetch != null) {
            tvFetchAddress.setText(addressFetch.getFullAddress());
        }


        if (addressDelivery != null) {
            tvDeliveryAddress.setText(addressDelivery.getFullAddress());
        }

        if (contactsFetch != null) {
            tvFetchContactsInfo.setText(String.format("%s  %s", contactsFetch.getRealName(), contactsFetch.getPhone()));
        }
        if (contactsDelivery != null) {
            tvDeliveryContactsInfo.setText(String.format("%s  %s", contactsDelivery.getRealName(), contactsDelivery.getPhone()));
        }
    }

    /**
     * The address extra is added only when non-null, so a "pick" launch sends just the type.
     */
    private void go2EditAddress(BaseActivity activity, Class<?> cls, String type, int requestCode, Address address) {
        Intent intent = new Intent(activity, cls);
        if (address != null) {
            intent.putExtra(EXTRA_ADDRESS, address);
        }
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    private void go2EditContacts(BaseActivity activity, Class<?> cls, String type, int requestCode, Contacts contacts) {
        Intent intent = new Intent(activity, cls);
        if (contacts != null) {
            intent.putExtra(EXTRA_CONTACTS, contacts);
        }
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }


    public Address getAddressFetch() {
        return mAddressFetch;
    }

    public Address getAddressDelivery() {
        return mAddressDelivery;
    }

    public Contacts getContactsFetch() {
        return mContactsFetch;
    }

    /**
     * Passing null clears the field, but refreshUI keeps the old text showing.
     */
    public void setContactsFetch(Contacts contacts) {
        mContactsFetch = contacts;
        refreshUI();
    }

    /**
     * Reuses the existing Address when there is one, so the object a caller got from
     * getAddressFetch sees the new full text and keeps its other fields.
     */
    public void setAddressFetch(String fullAddress) {
        if (mAddressFetch == null) {
            mAddressFetch = new Address();
        }
        mAddressFetch.setFull(fullAddress);
        refreshUI();
    }

    public void setContactsDelivery(Contacts contacts) {
        mContactsDelivery = contacts;
        refreshUI();
    }

    public void setAddressDelivery(String fullAddress) {
        if (mAddressDelivery == null) {
            mAddressDelivery = new Address();
        }
        mAddressDelivery.setFull(fullAddress);
        refreshUI();
    }

    public Contacts getContactsDelivery() {
        return mContactsDelivery;
    }



}
