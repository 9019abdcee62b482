// Stand-in for the pay channels' own apps (the order-string and pay-sign payments), which are not
// on this device: as a payment the user leaves, it answers "cancel" to the screen that started it,
// through that screen's onActivityResult.
package payapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
