// Stand-in for CountryCodePicker (com.hbb20, not served for the support library): a view showing a country's calling code, picked from libphonenumber's regions.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the selected country as "IN +91". The default country is the layout attribute
 * {@code ccp_defaultNameCode} (a region code such as "IN"), else the SIM's country, else the
 * locale's, else the first region in name order; it starts selected. A tap (while enabled) opens
 * a list of every region libphonenumber knows, by name, to pick another. Codes are returned as
 * digits without "+", e.g. "91".
 */
public class CountryCodePicker extends TextView {

    private static final String ATTR_DEFAULT_NAME_CODE = "ccp_defaultNameCode";

    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private final String defaultRegion;
    private String selectedRegion;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String fromLayout = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_DEFAULT_NAME_CODE.equals(attrs.getAttributeName(i))) {
                    fromLayout = attrs.getAttributeValue(i);
                }
            }
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String fromSim = telephony == null ? null : telephony.getSimCountryIso();
        String region = firstKnown(fromLayout, fromSim, Locale.getDefault().getCountry());
        defaultRegion = region != null ? region : regionsByName().get(0);
        selectedRegion = defaultRegion;
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showPicker());
        showSelection();
    }

    public String getSelectedCountryCode() {
        return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(selectedRegion));
    }

    public String getDefaultCountryCode() {
        return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(defaultRegion));
    }

    private String firstKnown(String... candidates) {
        for (String candidate : candidates) {
            if (candidate != null) {
                String region = candidate.trim().toUpperCase(Locale.ROOT);
                if (phoneNumberUtil.getSupportedRegions().contains(region)) {
                    return region;
                }
            }
        }
        return null;
    }

    private List<String> regionsByName() {
        List<String> regions = new ArrayList<>(phoneNumberUtil.getSupportedRegions());
        regions.sort((a, b) -> displayName(a).compareToIgnoreCase(displayName(b)));
        return regions;
    }

    private static String displayName(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    private void showSelection() {
        setText(selectedRegion + " +" + getSelectedCountryCode());
    }

    private void showPicker() {
        final List<String> regions = regionsByName();
        CharSequence[] labels = new CharSequence[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            String region = regions.get(i);
            labels[i] = displayName(region) + " (+" + phoneNumberUtil.getCountryCodeForRegion(region) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    selectedRegion = regions.get(which);
                    showSelection();
                })
                .show();
    }
}
