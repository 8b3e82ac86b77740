/*
 * Empty AppCompatActivity subclass that adds no behavior of its own.
 */
package com.prirarix.est.client.mvp.ui;

import androidx.appcompat.app.AppCompatActivity;

public class EstDesktopSubActivity extends AppCompatActivity {
}
