/*
 * The constructor reads assets/city.txt once into one string array per province: element 0 is the
 * province and the rest are its cities. Changing the province picker rebuilds the city picker
 * through showCities. The confirm button maps both picker values back into that array before it
 * calls the listener. A read error is only printed, and the lines already read stay in the list.
 */
package com.evnovex.demo.changpiandian.citychoose;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.evnovex.demo.changpiandian.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Linked province and city pickers over assets/city.txt (one province a line, its name followed
 * by its cities); confirm reports the pair to the listener and closes.
 */
public class CityPickerDialog extends Dialog {

    public interface OnCityPikerListener {
        void onCityPicker(String province, String city);
    }

    private List<String[]> provinces = new ArrayList<>();
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;

    public CityPickerDialog(Context context, final OnCityPikerListener listener) {
        super(context);
        setContentView(R.layout.dialog_city_picker);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    // Lines are trimmed and split on runs of spaces, so "A  B C" gives [A, B, C],
                    // that is province A with cities B and C; blank lines are skipped.
                    provinces.add(line.trim().split(" +"));
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i)[0];
        }
        provincePicker = (NumberPicker) findViewById(R.id.picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.picker_city);
        // The file must yield at least one province, because the count minus one becomes the
        // maximum and showCities(0) reads the first entry.
        provincePicker.setMaxValue(names.length - 1);
        provincePicker.setDisplayedValues(names);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        showCities(0);
        findViewById(R.id.city_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] province = provinces.get(provincePicker.getValue());
                // City values start at 0 while the cities start at index 1 of the line, hence the
                // +1: value 1 picks province[2].
                listener.onCityPicker(province[0], province[cityPicker.getValue() + 1]);
                dismiss();
            }
        });
    }

    private void showCities(int province) {
        String[] line = provinces.get(province);
        String[] cities = new String[line.length - 1];
        System.arraycopy(line, 1, cities, 0, cities.length);
        // The old names are cleared before the range changes, so the picker never indexes the
        // previous province's array, which may be shorter. Each province must list at least one
        // city, or the maximum becomes negative.
        cityPicker.setDisplayedValues(null);
        cityPicker.setValue(0);
        cityPicker.setMaxValue(cities.length - 1);
        cityPicker.setDisplayedValues(cities);
    }
}
