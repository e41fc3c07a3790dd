/*
 * Background styles for a snackbar, turned into colors by SnackbarKt.applyStyle.
 */
package app.view;

public enum SnackbarStyle {
    Success,
    Error
}
