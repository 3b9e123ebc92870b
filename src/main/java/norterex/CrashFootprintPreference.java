/*
 * Preferences page with one checkbox for automatic crash-footprint sending, plus explanatory
 * labels and an optional extra note. createControl must run before updateFromConsent or
 * saveToConsent, since both use the checkbox it creates. updateFromConsent copies the consent's
 * current setting into the checkbox, and saveToConsent writes the checkbox state back to a
 * configurable consent.
 */
package norterex;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.miratra.color.gui.Labels;
import com.miratra.color.gui.Panels;
import com.miratra.color.gui.ThemeColors;

public final class CrashFootprintPreference implements PreferencesPage {

  private final String name;
  private final String extraNote;

  /**
   * Null until createControl builds the page.
   */
  private CheckBox checkBox;

  public CrashFootprintPreference(@NotNull String name, @Nullable String extraNote) {
    this.name = name;
    this.extraNote = extraNote;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  @NotNull
  public Control createControl(@NotNull Composite parent) {
    final Composite content = Panels.createPanel(parent);

    checkBox = new CheckBox("Automatically send 'crash footprints' after an internal error has occurred", content);

    final GridBuilder grid = GridBuilder.create(content);
    grid.beginGroup();
    grid.add(checkBox, grid.getRow(), 0);
    grid.endGroup();

    grid.add(
        Labels.createLabel("A 'crash footprint' contains details about your machine (e.g. version of operating system), " + Product.getName()
            + "'s version/build number, the JVM state and where the internal error occurred.", ThemeColors.getCurrent().getFont(), 400,
            content),
        grid.getRow(), 0);

    grid.addSpacer();
    grid.add(Labels.createLabel("It contains NO POTENTIALLY SENSITIVE INFORMATION" + " like user names, email addresses, file contents, file paths or server names.", ThemeColors.getCurrent().getFont(), 400, content), grid.getRow(), 0);

    // The extra note is the only label created with a LinkHandler, and it is left out entirely
    // when no note was given.
    if (extraNote != null) {
      grid.addSpacer();
      grid.add(Labels.createLabel(extraNote, ThemeColors.getCurrent().getFont(), 400, content, new LinkHandler()), grid.getRow(), 0);
    }

    return content;
  }

  public void updateFromConsent(SendConsent consent) {
    checkBox.setSelected(consent.isSendingAllowed());
  }

  public void saveToConsent(ConfigurableSendConsent consent) {
    consent.setSendingAllowed(checkBox.isSelected());
  }

}
