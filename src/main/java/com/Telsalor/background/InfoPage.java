/*
 * Shows a privacy page in a WebView inside an activity with an up button, and pads the root layout
 * to clear the system bars. Its menu item reopens the consent privacy options form, and any form
 * error is shown as a toast.
 */
package com.Telsalor.background;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

public class InfoPage extends AppCompatActivity {


    /**
     * Handles the creation of the information Activity.
     * @param savedInstanceState The saved state of the instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);

        // requireNonNull throws at creation if the theme gives this activity no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Only the top and bottom system bar insets are applied, and horizontal padding is forced
        // to zero, replacing any padding set in the layout.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.infoRootLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            return insets;
        });


        WebView webView = findViewById(R.id.privacy);
        webView.loadUrl("https://www.wallpaper-app.example/privacy/");
        webView.getSettings().setJavaScriptEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Handles the back navigation.
     * @return True for finish the activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Closes this activity so the previous one on the back stack shows again; true reports the
        // up event as handled.
        finish();
        return true;
    }

    /**
     * Handles selection of menu items.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        //Checks if the menu item selected is "ChangePolicyButton".
        if (id == R.id.ChangePolicyButton) {
            // The callback gets a null error on success, so a toast appears only when the form
            // fails.
            UserMessagingPlatform.showPrivacyOptionsForm(
                    this,
                    formError -> {
                        if (formError != null) {
                            Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // True consumes the item; any other item falls through to the superclass handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Initializes the contents of the Activity's standard menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass result decides whether the inflated menu is displayed.
        getMenuInflater().inflate(R.menu.privacy_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
