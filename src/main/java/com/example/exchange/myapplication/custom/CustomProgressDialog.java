/*
 * Declares a class with no fields or methods.
 */
package com.example.exchange.myapplication.custom;

public class CustomProgressDialog {
}
