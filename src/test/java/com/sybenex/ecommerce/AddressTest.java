/*
 * Robolectric tests for the address book. The tests create users and addresses through api()
 * calls, drive the address screens by clicks, and check both the screens and what the server and
 * SharedPreferences then hold. Static helpers save an address, read a user's addresses back, read
 * the stored default id, fill the place picker and find a list row. waitFor, launch, nextStarted
 * and newUserLoggedIn are inherited, and dialog comes from OrderTest. Each test starts by logging
 * in a user from newUserLoggedIn.
 */
package com.sybenex.ecommerce;

import static com.sybenex.ecommerce.OrderTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.Gson;
import com.sybenex.ecommerce.activity.AddAddressActivity;
import com.sybenex.ecommerce.activity.ManageAddressActivity;
import com.sybenex.ecommerce.activity.PaySuccessActivity;
import com.sybenex.ecommerce.activity.PlaceOrderActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.req.GetAddressBookReq;
import com.sybenex.ecommerce.net.req.SaveAddressBookReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.sybenex.ecommerce.widget.ChoosePayTyteDialog;
import com.sybenex.ecommerce.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Address book (ManageAddressActivity, AddAddressActivity with the place picker stand-in), and choosing one for an order. */
public class AddressTest extends AppTestBase {

    /**
     * Saves an address straight through the API, skipping the screens, and returns the response
     * model, which the tests use as the new address's id. The phone is fixed and the street is
     * built from the receiver, so rows can be told apart by receiver.
     */
    static String newAddress(LoginResp user, String receiver) throws Exception {
        Address address = new Address();
        address.setCustomId(user.getId());
        address.setReceiver(receiver);
        address.setPhone("0422222222");
        address.setAddress(receiver + " Rd");
        address.setAddressDetails("");
        SaveAddressBookReq save = new SaveAddressBookReq();
        save.setJsonData(new Gson().toJson(address));
        return (String) api().saveAddressBook(save).execute().body().getModel();
    }

    static List<Address> addresses(LoginResp user) throws Exception {
        GetAddressBookReq req = new GetAddressBookReq();
        req.setCustomId(user.getId());
        return api().getAddressBook(req).execute().body().getModel();
    }

    static String prefAddressBookId() {
        // Returns an empty string when no default id has been stored.
        return (String) new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).getSharedPreference("addressBookId", "");
    }

    /** Picks a place through the place picker stand-in (typed address, lat -33.87, lng 151.21) and returns it to the screen. */
    static void pickPlace(AddAddressActivity add, String place) {
        add.findViewById(R.id.ll_chose_location).performClick();
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        Activity picker = launch(PlacePickerActivity.class, started.intent);
        // The picker's form: its first three children are the text boxes for place, latitude and
        // longitude, and the fourth is the button that returns the result.
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        String[] values = {place, "-33.87", "151.21"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.getChildAt(i)).setText(values[i]);
        }
        form.getChildAt(3).performClick();
        // The picker's result code and intent are handed back to the add screen by hand, so the
        // add screen receives them as the result of its own request.
        shadowOf(add).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row showing that receiver, once the list shows it among the given number of rows. */
    static View row(Activity manage, int rows, String receiver) {
        RecyclerView list = manage.findViewById(R.id.rcv_address);
        // Waits for both the row count and the receiver's text, so the search below finds a row
        // instead of running past the end.
        waitFor(receiver + " among " + rows + " rows", () -> list.getChildCount() == rows && texts(list).contains(receiver));
        int i = 0;
        while (!texts(list.getChildAt(i)).contains(receiver)) {
            i++;
        }
        return list.getChildAt(i);
    }

    @Test
    public void addingRefusesMissingConsigneePhoneOrPlaceAndSavesThePickedPlace() throws Exception {
        LoginResp user = newUserLoggedIn();
        AddAddressActivity add = launch(AddAddressActivity.class);
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the consignee", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_consignee)).setText("Zoe");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_phone)).setText("0433333333");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please choose an address", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses(user).isEmpty());

        // The picked place fills the address box and supplies the coordinates that end up on the
        // saved address.
        pickPlace(add, "5 Pitt St, Sydney");
        assertEquals("5 Pitt St, Sydney", ((TextView) add.findViewById(R.id.edt_address)).getText().toString());
        ((EditText) add.findViewById(R.id.edt_detauled_address)).setText("Level 2");
        add.findViewById(R.id.btn_save).performClick();
        // The screen closing marks the end of the save, so the server is read only after that.
        waitFor("the save", add::isFinishing);
        Address saved = addresses(user).get(0);
        // Joining the fields checks all six values in one assertion, including the coordinates as
        // the strings given to the picker.
        assertEquals("Zoe|0433333333|5 Pitt St, Sydney|Level 2|-33.87|151.21", String.join("|", saved.getReceiver(),
                saved.getPhone(), saved.getAddress(), saved.getAddressDetails(), saved.getLatitude(), saved.getLongitude()));
    }

    @Test
    public void manageListsSetsTheDefaultModifiesAndDeletesAfterConfirm() throws Exception {
        LoginResp user = newUserLoggedIn();
        ActivityController<ManageAddressActivity> controller = Robolectric.buildActivity(ManageAddressActivity.class).setup();
        ManageAddressActivity manage = controller.get();
        // With no addresses, the empty view shows, and its add link must start AddAddressActivity.
        waitFor("the empty view", () -> manage.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.tv_add_address).performClick();
        assertEquals(AddAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
        String ann = newAddress(user, "Ann");
        String bob = newAddress(user, "Bob");
        // Pausing and resuming the screen is how the test gets it to show the two addresses just
        // saved through the API.
        controller.pause().resume();

        // Ticking a row's box makes that address the default: both the static
        // BaseActivity.addressBookId and the stored preference take its id, and the other row's
        // box is cleared.
        row(manage, 2, "Bob").findViewById(R.id.cb_choose).performClick();
        waitFor("the default", () -> bob.equals(BaseActivity.addressBookId));
        assertEquals(bob, prefAddressBookId());
        waitFor("the ticks to follow", () -> ((CheckBox) row(manage, 2, "Bob").findViewById(R.id.cb_choose)).isChecked()
                && !((CheckBox) row(manage, 2, "Ann").findViewById(R.id.cb_choose)).isChecked());
        // Ticking the other row moves the default back to it.
        row(manage, 2, "Ann").findViewById(R.id.cb_choose).performClick();
        waitFor("the first row as default", () -> ann.equals(BaseActivity.addressBookId));
        row(manage, 2, "Ann").findViewById(R.id.rl).performClick();
        // When the screen is opened without a request, a tap on the row body leaves it open;
        // returning an address is checked in the place-order test.
        assertFalse("a tap returns an address only to place order", manage.isFinishing());

        // Modify starts the edit screen with the whole Address as the serializable extra "data".
        // After the edit, the list still has two rows, with the new name in place of the old one.
        row(manage, 2, "Ann").findViewById(R.id.tv_modify).performClick();
        Intent modify = nextStarted();
        assertEquals(ann, ((Address) modify.getSerializableExtra("data")).getId());
        AddAddressActivity edit = launch(AddAddressActivity.class, modify);
        assertEquals("Ann", ((TextView) edit.findViewById(R.id.edt_consignee)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_consignee)).setText("Anna");
        pickPlace(edit, "9 King St");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("the modified address", edit::isFinishing);
        controller.pause().resume();
        row(manage, 2, "Anna");

        // Delete asks first, and confirming removes the row. Deleting the default address clears
        // the default both in memory and in the preferences, and the remaining row's box stays
        // unticked.
        row(manage, 2, "Anna").findViewById(R.id.tv_delete).performClick();
        dialog(manage, ConfirmDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        assertFalse(((CheckBox) row(manage, 1, "Bob").findViewById(R.id.cb_choose)).isChecked());
        assertEquals(1, addresses(user).size());
        assertEquals("", BaseActivity.addressBookId);
        assertEquals("", prefAddressBookId());
    }

    @Test
    public void placeOrderShowsTheDefaultAddressAndOrdersToOnePickedFromTheList() throws Exception {
        LoginResp user = newUserLoggedIn();
        // Storing an address id in the preference before the screen opens makes that address the
        // default the screen shows.
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).put("addressBookId", newAddress(user, "Ann"));
        String bob = newAddress(user, "Bob");
        // One in-stock item goes into the cart through the API, giving the order a line to buy.
        AddShoppingCartReq add = new AddShoppingCartReq();
        add.setCustomId(user.getId());
        String[] item = OrderTest.inStock();
        add.setCommodityId(item[0]);
        add.setSpecId(item[1]);
        add.setNum("1");
        api().addShoppingCart(add).execute();
        ActivityController<PlaceOrderActivity> controller = Robolectric.buildActivity(PlaceOrderActivity.class).setup();
        PlaceOrderActivity place = controller.get();
        TextView address = place.findViewById(R.id.tv_address);
        waitFor("the default address", () -> address.getText().toString().startsWith("Ann"));

        address.performClick();
        ShadowActivity.IntentForResult choose = shadowOf(place).getNextStartedActivityForResult();
        // Launched with the screen's request intent, the manage screen acts as a picker: a tap on
        // a row finishes it with RESULT_OK and the chosen Address under
        // PlaceOrderActivity.ChooseAddress_RequestTag.
        ManageAddressActivity manage = launch(ManageAddressActivity.class, choose.intent);
        row(manage, 2, "Bob").findViewById(R.id.rl).performClick();
        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        Intent picked = shadowOf(manage).getResultIntent();
        assertEquals(bob, ((Address) picked.getSerializableExtra(PlaceOrderActivity.ChooseAddress_RequestTag)).getId());
        // The result is delivered between pause and resume, as the platform does for an activity
        // that receives a result.
        controller.pause();
        shadowOf(place).receiveResult(choose.intent, Activity.RESULT_OK, picked);
        controller.resume();
        // The address line shows the receiver, four spaces and the phone, then the street on a new
        // line.
        assertEquals("Bob    0422222222\nBob Rd", address.getText().toString());

        // The first entry of the time dialog is chosen, and the test then waits until an order
        // code is shown before confirming.
        place.findViewById(R.id.tv_time).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the order code", () -> ((TextView) place.findViewById(R.id.tv_order_code)).length() > 0);
        // Confirm, then pay type 4 (bank card) and a second confirmation. The screen then finishes
        // and starts the pay success screen, and the first order listed for the user carries the
        // chosen address.
        place.findViewById(R.id.tv_confirm).performClick();
        dialog(place, ConfirmDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        dialog(place, ChoosePayTyteDialog.class).getView().findViewById(R.id.tv_pay_bank_card).performClick();
        dialog(place, ConfirmDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        waitFor("the order", place::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(bob, OrderTest.orders(user.getId(), "").get(0).getAddressBookId());
    }
}
