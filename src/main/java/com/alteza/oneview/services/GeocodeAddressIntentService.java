package com.alteza.oneview.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alteza.oneview.utilities.ApplicationConstant;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the place named in the "address" extra and sends the first match to the "receiver"
 * extra: SUCCESS_RESULT with the Address under "address", or FAILURE_RESULT; "message" says what
 * was found or what went wrong.
 */
public class GeocodeAddressIntentService extends IntentService {

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(ApplicationConstant.INTENT_RECEIVER);
        String addressName = intent.getStringExtra(ApplicationConstant.INTENT_ADDRESS);
        Bundle resultData = new Bundle();
        int resultCode = ApplicationConstant.FAILURE_RESULT;
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(addressName, 1);
            if (addresses != null && !addresses.isEmpty()) {
                resultCode = ApplicationConstant.SUCCESS_RESULT;
                resultData.putParcelable(ApplicationConstant.INTENT_ADDRESS, addresses.get(0));
                resultData.putString(ApplicationConstant.INTENT_MESSAGE, addresses.get(0).getAddressLine(0));
            } else {
                resultData.putString(ApplicationConstant.INTENT_MESSAGE, "No address found for " + addressName);
            }
        } catch (IOException | IllegalArgumentException e) {
            resultData.putString(ApplicationConstant.INTENT_MESSAGE, e.getMessage());
        }
        receiver.send(resultCode, resultData);
    }
}
