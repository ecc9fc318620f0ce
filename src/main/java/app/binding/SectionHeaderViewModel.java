/*
 * Holds a section header's text, which the binder allows to be null or empty, and the section
 * style used to draw it.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

import app.theme.SectionStyle;

public final class SectionHeaderViewModel extends ViewModel {

    /**
     * Fields
     */

    public final SectionStyle theme;
    public final String text;

    /**
     * Constructor
     */

    public SectionHeaderViewModel(String text, SectionStyle theme) {
        this.theme = theme;

        this.text = text;
    }
}
