/*
 * Abstract holder for seven views of a screen, stored as plain View fields and assigned once by
 * the constructor in parameter order; HelpBinding supplies them. No observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SevenViewBinding extends ViewDataBinding {
  public final View copyrightText;

  public final View headerText;

  public final View infoText;

  public final View reportText;

  public final View termsText;

  public final View versionText;

  public final View legalAcknowledgementButton;

  public SevenViewBinding(Object _bindingComponent, View _root, View copyrightText, View headerText,
      View infoText, View reportText, View termsText, View versionText,
      View legalAcknowledgementButton) {
    super(_bindingComponent, _root, 0);
    this.copyrightText = copyrightText;
    this.headerText = headerText;
    this.infoText = infoText;
    this.reportText = reportText;
    this.termsText = termsText;
    this.versionText = versionText;
    this.legalAcknowledgementButton = legalAcknowledgementButton;
  }
}
