/*
 * Modal, resizable dialog that shows a tree of preference pages. The required call order is:
 * constructor, then load (which wraps each model in an EditableCopy holder), then open;
 * configureShell then fills the pages from the holders. OK runs saveValues: it validates
 * executables, saves every page, and then verifies changed executables in the background. Success
 * goes through ProxyCheckCallback to checkProxy, then to the proxy page's verify, then through
 * ReleaseCallback to releaseResources, which disposes the holders and finally closes the dialog. A
 * ValidationException is shown and leaves the dialog open.
 */
package norterex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

final class PreferencesDialog extends PreferencesDialogBase {
    private final ApplicationSettings appSettings;
    private final RepositoryConfig repoConfig;
    private final ExecutablesPage executablesPage;
    private final GitPreferencesPage gitPage;
    private final HostingPreferencesPage hostingPage;
    private final TextEditorsPreferencesPage editorsPage;
    private final RepositoryPreferencesPage repoPage;
    private final GeneralPreferencesPage generalPage;
    private final AliasPreferencesPage aliasPage;
    private final CachePreferencesPage cachePage;
    private final ToolsPreferencesPage toolsPage;
    private final OptionsPreferencesPage optionsPage;
    private final ProxyPreferencesPage proxyPage;
    private final LicensePreferencesPage licensePage;
    private final CrashFootprintPreference crashFootprintPage;
    /**
     * Null before load and after releaseResources; configureShell, okPressed and checkProxy all
     * dereference these holders, so load must precede opening.
     */
    private EditableCopy settingsHolder;
    private EditableCopy repoHolder;
    private EditableCopy debugHolder;

    public PreferencesDialog(ForegroundRenderer fgRenderer, ApplicationSettings appSettings, RepositoryConfig repoConfig, WindowOwner owner, LicenseInfo licenseInfo, String[] initiallySelectedPages, Session session) {
        // Java requires super to run first, so the base receives the arguments before the null
        // checks below reject them.
        super(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL, initiallySelectedPages, session);
        // Argument indexes follow the constructor's parameter order, starting at 0.
        if(initiallySelectedPages == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "5"));
        } else if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "6"));
        } else {
            this.appSettings = appSettings;
            this.repoConfig = repoConfig;
            this.setTitle("Preferences");
            this.generalPage = new GeneralPreferencesPage();
            // 500 is the width passed to pages that lay out wrapping text, such as the executables
            // hint label.
            this.executablesPage = new ExecutablesPage(owner, 500, session);
            this.gitPage = new GitPreferencesPage(fgRenderer, appSettings, session);
            this.aliasPage = new AliasPreferencesPage();
            this.hostingPage = new HostingPreferencesPage();
            this.editorsPage = new TextEditorsPreferencesPage("Built-in Text Editors", true, session);
            this.repoPage = new RepositoryPreferencesPage(500, owner, session);
            this.toolsPage = new ToolsPreferencesPage(RunToolAction.getOptions(), 500, session);
            this.cachePage = new CachePreferencesPage(session);
            this.optionsPage = new OptionsPreferencesPage(500, true, session);
            this.proxyPage = new ProxyPreferencesPage(Product.getName(), "The proxy is used for Git HTTP(s) connections (unless a proxy configuration is already present in the .gitconfig file) and for the " + ProductServices.getDescription() + ".", 500);
            this.licensePage = new LicensePreferencesPage(licenseInfo.getLicense());
            this.crashFootprintPage = new CrashFootprintPreference("Crash Footprint", null);
        }
    }

    @Override
    protected void createPages(Composite pages) {
        if(pages == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            // Tree shape: General has Alias, Executables and Git as children; Hosting has Editors;
            // Repository is top-level; Tools has Cache and Options; Proxy, License and Crash
            // Footprint are top-level. toolsNode is reused for the Hosting parent before being
            // reassigned.
            PageNode generalNode = this.addPage(this.generalPage, null, pages);
            this.addPage(this.aliasPage, generalNode, pages);
            this.addPage(this.executablesPage, generalNode, pages);
            this.addPage(this.gitPage, generalNode, pages);
            PageNode toolsNode = this.addPage(this.hostingPage, null, pages);
            this.addPage(this.editorsPage, toolsNode, pages);
            this.addPage(this.repoPage, null, pages);
            toolsNode = this.addPage(this.toolsPage, null, pages);
            this.addPage(this.cachePage, toolsNode, pages);
            this.addPage(this.optionsPage, toolsNode, pages);
            this.addPage(this.proxyPage, null, pages);
            this.addPage(this.licensePage, null, pages);
            this.addPage(this.crashFootprintPage, null, pages);
        }
    }

    @Override
    protected void okPressed() {
        try {
            // Does not close the dialog itself; closing happens only after the background
            // executable check and the proxy check finish, through the callback chain.
            this.saveValues((SettingsModel)this.settingsHolder.get(), new ProxyCheckCallback(this));
        } catch (ValidationException exception) {
            // A validation failure is shown and the dialog stays open with its entered values.
            ValidationErrors.show(exception, this.getSession());
        }

    }

    @Override
    protected void configureShell(Shell shell) {
        if(shell == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            super.configureShell(shell);
            // Runs after super creates the shell, so pages receive values before they are shown;
            // settingsHolder must already be set by load.
            this.applyValues((SettingsModel)this.settingsHolder.get(), (DebugSettings)this.debugHolder.get());
        }
    }

    public void load(SettingsModel appSettings, RepositoryConfig repoConfig, DebugSettings debugSettings, CopyStrategy settingsCopier) {
        if(appSettings == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else if(repoConfig == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        } else if(debugSettings == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        } else if(settingsCopier == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "3"));
        } else {
            this.settingsHolder = new EditableCopy(appSettings, settingsCopier);
            // The repository copier is built from the constructor's appSettings field and the
            // repository root, not from the SettingsModel argument.
            this.repoHolder = new EditableCopy(repoConfig, RepositoryConfig.copierFor(this.appSettings, repoConfig.getRepositoryRoot()));
            this.debugHolder = new EditableCopy(debugSettings, DebugSettings.copier());
        }
    }

    final void checkProxy() {
        // The proxy page calls ReleaseCallback once it finishes verifying, and that is what closes
        // the dialog.
        this.proxyPage.verify(new ProxyCheckContext(((SettingsModel)this.settingsHolder.get()).getCredentialStore(), this.getSession()), new ReleaseCallback(this));
    }

    private void applyValues(SettingsModel settings, DebugSettings debugSettings) {
        GeneralOptions options = settings.getGeneralOptions();
        // Gives the executables page its targets and baseline; validate and verifyAndRun depend on
        // this call.
        this.executablesPage.setTargets(settings.getGitExecutableSetting(), settings.getHgExecutableSetting());
        this.gitPage.load(settings.getGitSettings());
        this.hostingPage.load(settings.getHostingProviders(), settings.getHostingAccounts(), options.getHostingOptions(), settings.getHostingDefaults());
        this.editorsPage.load(settings.getTextEditorSettings());
        this.repoPage.load((RepositoryConfig)this.repoHolder.get());
        this.generalPage.load(options, settings.getGeneralSettings());
        this.aliasPage.load(options);
        this.cachePage.load(options.getCacheOptions());
        this.optionsPage.load(options.getMiscOptions());
        this.toolsPage.load(debugSettings);
        this.proxyPage.load(settings.getProxySettings(), new ProxyCheckContext(settings.getCredentialStore(), this.getSession()));
        this.licensePage.load(settings.getLicenseSettings());
        this.crashFootprintPage.updateFromConsent(settings.getCrashReportSettings());
    }

    private void saveValues(SettingsModel settings, Runnable onSuccess) throws ValidationException {
        GeneralOptions options = settings.getGeneralOptions();
        // Runs first, so a missing executable throws before any page writes values into the
        // copies.
        this.executablesPage.validate();
        this.gitPage.save(settings.getGitSettings());
        this.hostingPage.save(settings.getHostingProviders(), settings.getHostingAccounts(), options.getHostingOptions(), settings.getHostingDefaults());
        this.editorsPage.save(settings.getTextEditorSettings());
        this.repoPage.save((RepositoryConfig)this.repoHolder.get());
        this.generalPage.save(options, settings.getGeneralSettings());
        this.aliasPage.save(options);
        this.cachePage.save(options.getCacheOptions());
        this.optionsPage.save(options.getMiscOptions());
        this.toolsPage.save((DebugSettings)this.debugHolder.get());
        this.proxyPage.save(settings.getProxySettings());
        this.licensePage.save(settings.getLicenseSettings());
        this.crashFootprintPage.saveToConsent(settings.getCrashReportSettings());
        // Runs last, after all pages are saved; onSuccess, which leads to the proxy check, runs
        // only if changed executables verify.
        this.executablesPage.verifyAndRun(onSuccess, new DialogProgressContext(this));
    }

    /**
     * End of the OK flow: disposes all three holders and nulls them. super.okPressed is called, so
     * the overriding okPressed above, which would save again, is bypassed.
     */
    final void releaseResources() {
        this.settingsHolder.dispose();
        this.repoHolder.dispose();
        this.debugHolder.dispose();
        this.settingsHolder = null;
        this.repoHolder = null;
        this.debugHolder = null;
        super.okPressed();
    }
}
