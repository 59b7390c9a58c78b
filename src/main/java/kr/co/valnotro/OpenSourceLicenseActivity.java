package kr.co.valnotro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.valnotro.Util.adapter.OpenSourceLicenseAdapter;
import kr.co.valnotro.Util.ViewItem.NameItem;

public class OpenSourceLicenseActivity extends AppCompatActivity
{
    //region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opensource_license);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(getResources().getString(R.string.open_source_license));

        // The toolbar is installed as the action bar so the Up indicator and background color
        // below apply to it; the text is drawn by titleView, which is why the built-in title is
        // turned off.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76C9CE")));
            // Replaces the default Up arrow with the app's own back drawable.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        OpenSourceLicenseAdapter adapter = new OpenSourceLicenseAdapter(getApplicationContext());
        adapter.addLicense(new NameItem("Android Swipe Layout",
                "https://github.com/alexmorgan/AndroidSwipeLayout",
                "Copyright (c) 2014 Robin Hale", "The MIT License (MIT)"));

        adapter.addLicense(new NameItem("RecyclerView Animators",
                "https://github.com/samlee/recyclerview-animators",
                "Copyright 2015 samlee", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("Nine Old Androids",
                "https://github.com/jordanpike/NineOldAndroids",
                "Copyright (c) 2014 alexmorgan", "The MIT License (MIT)"));

        // This entry has no license line, so an empty string fills that field.
        adapter.addLicense(new NameItem("Android Easing Functions",
                "https://github.com/alexmorgan/AnimationEasingFunctions",
                "Copyright alexmorgan", ""));

        adapter.addLicense(new NameItem("Android View Animations",
                "https://github.com/alexmorgan/AndroidViewAnimations",
                "Copyright (c) 2014 alexmorgan", "The MIT License (MIT)"));

        adapter.addLicense(new NameItem("Material Spinner",
                "https://github.com/caseyward/Material-Spinner",
                "Copyright (C) 2016 Casey Ward", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("Material DateTime Picker",
                "https://github.com/taylorreed/MaterialDateTimePicker",
                "Copyright (c) 2015 Taylor Reed", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("Glide",
                "https://github.com/bumptech/glide", "",
                "BSD, part MIT and Apache 2.0"));

        adapter.addLicense(new NameItem("Glide Transformations",
                "https://github.com/samlee/glide-transformations",
                "Copyright 2015 samlee", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("Droppy",
                "https://github.com/jamiecole/Droppy",
                "Copyright 2015-2016 Jamie Cole", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("jsoup",
                "https://github.com/rileyfox/jsoup",
                "© 2009-2016, Riley Fox <riley@mail.example>", "The MIT License"));

        adapter.addLicense(new NameItem("PhotoView",
                "https://github.com/morganblake/PhotoView",
                "© Copyright 2017 Morgan Blake", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("BubbleSeekBar",
                "https://github.com/averyquinn/BubbleSeekBar",
                "Copyright 2017 averyquinn", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("android-FingerprintDialog",
                "https://github.com/googlesamples/android-FingerprintDialog",
                "Copyright 2017 The Android Open Source Project, Inc.", "Licensed under the Apache License, Version 2.0"));

        adapter.addLicense(new NameItem("emoji-java",
                "https://github.com/drewlane/emoji-java",
                "Copyright (c) 2014-present Drew Lane drewlane@mail.example", "The MIT License (MIT)"));

        adapter.addLicense(new NameItem("Gson",
                "https://github.com/google/gson",
                "Copyright 2008 Google Inc.", "Licensed under the Apache License, Version 2.0"));

        // Load View.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_item);
        // A LinearLayoutManager is vertical by default, so the entries stack top to bottom and
        // scroll.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();
        // android.R.id.home is the Up arrow enabled in onCreate; after finish the call still
        // reaches the superclass, and its return value is passed back.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
    //endregion
}
