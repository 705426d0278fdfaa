/*
 * Holds the reader's layout and behaviour configuration in one PSConfig and hands out its parts.
 * When a part is missing, or reading it throws, it gives back a fallback object or a default
 * value. postInitSetup loads default item-state values from an asset, then takes a saved config or
 * asks the content manager for one; either way the config reaches setConfig, which fills unset
 * values in the header, menu and floating-menu item states. Most accessors walk one chain:
 * getConfig creates the config lazily, getReader and getReaderSettings create missing levels, and
 * setters write into whatever object that chain returns. Failures are caught inside each method
 * and either reported through ReaderManager.reportError or logged with logConfigError, so callers
 * rarely see an exception.
 */
package com.sollario.reader_sdk.component.config;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSAdvert;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigDefaults;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarSettings;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.config.ConfigItemStateParser;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.utilities.FileManipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds on BaseManager, whose mReaderManager and mApplication fields are used in postInitSetup.
 * No method here locks, so mConfig is read and replaced without synchronization, including from
 * the content-manager listener.
 */
public class PSConfigManager extends BaseManager implements IConfigManager {

   private static final String TAG = "PS_PSConfigManager";

   /**
    * The single stored config. It is null until getConfig, a setter or setConfig first fills it.
    * setConfig replaces it wholesale, so values written earlier through setters such as
    * setIsRightToLeft are lost when a new config arrives.
    */
   private PSConfig mConfig;
   /**
    * Item-state values loaded from the defaultState.json asset. tryFixStates applies them as the
    * lowest-priority source when filling unset state fields. While this is null, that step does
    * nothing, because fixState returns at once on a null source.
    */
   private PSConfigItemState mDefaultConfigItemState;

   /**
    * Created in postInitSetup and returned as is by getEditionState; it is null before that call.
    */
   private EditionState mEditionState;

   /**
    * Read here only through getUseDialogForPageSelectPrompt; it is protected, so subclasses can
    * change it.
    */
   protected boolean useDialogForPageSelectPrompt = false;

   /**
    * Kept outside PSConfig, so setConfig never resets it; it stays SYSTEM until setThemeMode is
    * called.
    */
   private Consts.ThemeMode mThemeMode = Consts.ThemeMode.SYSTEM;

   public PSConfigManager(final IReaderManager readerManager) {
      super(readerManager);
   }

   @Override
   public PSConfig getConfig() {
      if (this.mConfig == null) {
         this.mConfig = new PSConfig();
      }
      return this.mConfig;
   }

   @Override
   public void postInitSetup() {
      try {

         // Replaces any previous edition state each time setup runs, even if the rest of setup
         // later fails.
         mEditionState = new EditionState();

         // Set default state
         final String defaultStates = FileManipUtils.loadAssetTextAsString(mApplication, "defaultState.json");
         // A missing asset yields null here, which leaves the default item state unset.
         if (defaultStates != null) {
            final Object stateParseResult = mReaderManager.getParserManager()
                  .parse(new ConfigItemStateParser(), defaultStates, null);
            // Any other parse result, including null, is ignored and no default state is stored.
            if (stateParseResult instanceof PSConfigItemState) {
               // Stored before any config is set. When the reader manager's config manager is this
               // instance, tryFixStates in setConfig can then already fall back to these values.
               mReaderManager.getConfigManager().setDefaultConfigItemState((PSConfigItemState) stateParseResult);
            }
         }

         // A saved config takes precedence over fetching. The instanceof check sends null and
         // entries of any other type to the content manager instead.
         final Object existing = this.mReaderManager.getSavedConfig("renewal_psconfigfile");
         if (existing instanceof PSConfig) {
            PSConfig parsedConfig = (PSConfig)existing;
            mReaderManager.getConfigManager().setConfig(parsedConfig);
         } else {
            // setConfig runs only when the listener's deliverContent is called. Until then,
            // readers of the config see an empty or setter-built PSConfig, which the delivered one
            // will replace.
            mReaderManager.getContentManager().getConfig(new IContentManager.IContentListener<PSConfig>() {
               @Override
               public void deliverContent(PSConfig config) {
                  setConfig(config);
               }

               @Override
               public void failed(ContentException e) {
                  // On failure no config is stored, and accessors keep returning their fallbacks.
                  ReaderManager.reportError(e);
               }
            });
         }
      } catch (final Throwable e) {
         // Anything thrown while loading the asset, parsing or reading the saved config ends setup
         // early. In that case the edition state may already be set while the config is not.
         ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
      }
   }

   @Override
   public void setConfig(PSConfig values) {
      // A null argument is ignored and the current config stays in place.
      if (values != null) {
         try {
            // The new object replaces mConfig outright. Nothing from the previous config,
            // including values written through setters, is merged in.
            this.mConfig = values;

            // mConfig now refers to values, so this yields values.defaults, or null when it is
            // absent.
            final PSConfigDefaults defaults = values.defaults != null ? mConfig.defaults : null;

            // Only the reader's header, menu and floating menu are filled in. The articles section
            // and the page browser keep their item states exactly as delivered.
            if (mConfig.reader != null) {
               if (mConfig.reader.header != null) {
                  // The left, middle and right header groups are separate item lists. Each is
                  // filled independently with the same defaults.
                  if (mConfig.reader.header.getItems() != null) {
                     //Fix items with unassigned states
                     tryFixStates(mConfig.reader.header.getItems().left, defaults);
                     tryFixStates(mConfig.reader.header.getItems().middle, defaults);
                     tryFixStates(mConfig.reader.header.getItems().right, defaults);
                  }
               }

               if (mConfig.reader.menu != null) {
                  if (mConfig.reader.menu.getItems() != null) {
                     if (mConfig.reader.menu.getItems() != null) {
                        tryFixStates(mConfig.reader.menu.getItems(), defaults);
                     }
                  }
               }

               if (mConfig.reader.floatingMenu != null) {
                  if (mConfig.reader.floatingMenu.getItems() != null) {
                     tryFixStates(mConfig.reader.floatingMenu.getItems(), defaults);
                  }
               }
            }
         } catch (Throwable e) {
            // A failure part-way through leaves mConfig set to the new config with only some of
            // its item lists filled.
            final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
         }
      }
   }

   @Override
   public PSConfigGenericReader getReader() {
      try {
         PSConfig config = getConfig();
         if (config != null) {
            if (config.reader != null) {
               return config.reader;
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigGenericReader();
   }

   /**
    * Returns the reader 'settings' from the 'config'
    */
   @Override
   public PSConfigGenericReaderSettings getReaderSettings() {
      PSConfigGenericReader reader = getReader();

      try {
         // Missing settings are created on the reader itself, so later calls on the same stored
         // reader see the same settings object. If getReader handed back a detached fallback
         // reader, the new settings go with that reader and are not stored.
         if (reader.getSettings() == null) {
            reader.settings = new PSConfigGenericReaderSettings();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }

      return reader.getSettings();
   }

   @Override
   public String getReaderBackgroundColor() {
      // Used when the settings have no colour or reading them throws. A non-empty string is
      // returned as given, without checking its format.
      String color = "#000000";
      try {
         PSConfigGenericReaderSettings settings = getReaderSettings();
         if (!TextUtils.isEmpty(settings.backgroundColor)) {
            color = settings.backgroundColor;
         }
      } catch (Throwable e) {
         Log.e(TAG, "getReaderBackgroundColor: invalid color - reader background, defaulting to #000000");
      }
      return color;
   }

   @Override
   public PSConfigFloatingMenu getReaderFloatingMenu() {
      // getReader always returns an object, so the fallback at the end is reached only when
      // something throws. The floating menu is returned as the reader holds it.
      try {
         PSConfigGenericReader reader = getReader();
         if (reader != null) {
            return reader.getFloatingMenu();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigFloatingMenu();
   }

   @Override
   public IConfigNavigationBar getReaderFooter() {
      // Same shape as getReaderFloatingMenu: the fallback bar is used only after an exception.
      try {
         PSConfigGenericReader reader = getReader();
         if (reader != null) {
            return reader.getFooter();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigNavigationBar();
   }

   @Override
   public String getUniqueId() {
      // Looks first at reader.uniqueId and then at the reader settings' uniqueId, treating empty
      // strings as missing. Example: reader.uniqueId is empty and settings.uniqueId is "abc", so
      // "abc" is returned; if both are empty, the result is null.
      try {
         PSConfigGenericReader reader = getReader();
         if (reader != null) {
            String uniqueId = reader.uniqueId;
            if (!TextUtils.isEmpty(uniqueId)) {
               return uniqueId;
            } else {
               //fallback
               PSConfigGenericReaderSettings settings = reader.getSettings();
               if (settings != null) {
                  if (!TextUtils.isEmpty(settings.uniqueId)) {
                     return settings.uniqueId;
                  }
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return null;
   }

   @Override
   public boolean isRightToLeft() {
      // Reads mConfig directly, and answers false without creating a config when none is stored.
      try {
         if (this.mConfig != null) {
            return this.mConfig.isRightToLeft();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return false;
   }

   @Override
   public void setIsRightToLeft(boolean isRightToLeft) {
      // Creates a config if needed so the flag has somewhere to live. A later setConfig replaces
      // that config and the flag with it.
      try {
         if (this.mConfig == null) {
            mConfig = new PSConfig();
         }
         this.mConfig.isRightToLeft = isRightToLeft;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public void setJumpToPage(boolean value) {
      // Same create-if-missing pattern as setIsRightToLeft, with the same loss of the value on a
      // later setConfig.
      try {
         if (this.mConfig == null) {
            mConfig = new PSConfig();
         }
         this.mConfig.jumpToPage = value;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public boolean isJumpToPageEnabled() {
      try {
         if (this.mConfig != null) {
            return this.mConfig.isJumpToPage();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return false;
   }

   @Override
   public boolean isForceDoublePageSpread() {
      // The double and single page flags are stored independently; nothing in this class stops
      // both from being true at once.
      if (this.mConfig != null) {
         return this.mConfig.forceDoublePageMode;
      }
      return false;
   }

   @Override
   public void setForceDoublePageSpread(boolean forceDoublePageSpread) {
      if (this.mConfig == null) {
         mConfig = new PSConfig();
      }
      this.mConfig.forceDoublePageMode = forceDoublePageSpread;
   }

   @Override
   public boolean isForceSinglePageSpread() {
      if (this.mConfig != null) {
         return this.mConfig.forceSinglePageMode;
      }
      return false;
   }

   @Override
   public void setForceSinglePageSpread(boolean forceSinglePageSpread) {
      if (this.mConfig == null) {
         mConfig = new PSConfig();
      }
      this.mConfig.forceSinglePageMode = forceSinglePageSpread;
   }

   @Override
   public boolean getReaderMagazineMode() {
      // Goes through PSConfig.getReader rather than this class's getReader, so no missing level is
      // created. A failure is only logged, and the answer is false.
      try {
         if (mConfig != null) {
            return this.mConfig.getReader().getSettings().magazineMode;
         }
      } catch (Throwable e) {
         logConfigError("reader magazine mode", "false");
      }
      return false;
   }

   @Override
   public void setReaderMagazineMode(boolean doubleSpread) {
      // Writes through getReaderSettings, which creates the settings if absent. Most setters below
      // follow the same path and share its rule that writes stick only when the config has a
      // reader.
      try {
         this.getReaderSettings().magazineMode = doubleSpread;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }


   @Override
   public boolean getReaderNavbarOverlayMode() {
      try {
         // The stored flag, or false only when reading the settings throws.
         return this.getReaderSettings().navbarOverlayMode;
      } catch (Throwable e) {
         logConfigError("reader navbar overlay mode", "false");
      }
      return false;
   }

   @Override
   public void setReaderNavbarOverlayMode(boolean navbarOverlayMode) {
      try {
         this.getReaderSettings().navbarOverlayMode = navbarOverlayMode;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public int getReaderAutoHideNavBars() {
      // -999 is returned only when reading the settings throws; otherwise the stored value is
      // returned as is.
      try {
         return this.getReaderSettings().autoHideNavBars;
      } catch (Throwable e) {
         logConfigError("reader navbar overlay mode", "false");
      }
      return -999;
   }

   @Override
   public void setReaderAutoHideNavBars(int hideNavBars) {
      try {
         this.getReaderSettings().autoHideNavBars = hideNavBars;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public IConfigNavigationBar getReaderNavBarConfig() {
      // Reads mConfig directly. Any missing level gives a new empty navigation bar, never null.
      try {
         if (mConfig != null) {
            if (mConfig.reader != null) {
               if (this.mConfig.reader.header != null) {
                  return this.mConfig.reader.header;
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigNavigationBar();
   }

   @Override
   public void setAllowScreenshots(boolean value) {
      // The assignment after the try block runs once mConfig is known to be non-null.
      try {
         if (mConfig == null) {
            mConfig = new PSConfig();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      this.mConfig.allowScreenshots = value;
   }

   @Override
   public boolean getReaderAutoHideNavBarsOnPinchToZoom() {
      try {
         // The stored flag, or false when reading the settings throws.
         return this.getReaderSettings().hideNavbarOnPinchToZoom;
      } catch (Throwable e) {
         logConfigError("reader hide Navbar On Pinch To Zoom mode", "false");
      }
      return false;
   }

   @Override
   public void setReaderAutoHideNavBarsOnPinchToZoom(boolean autoHide) {
      try {
         this.getReaderSettings().hideNavbarOnPinchToZoom = autoHide;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public PSRadiusStyle getReaderNavBarHeaderRadius() {
      // Returns null, not a default style, when no radius is configured. The settings helper is
      // evaluated up to three times, and each call walks the config from the top.
      try {
         if(getReaderNavBarHeaderSetting() != null){
            if(getReaderNavBarHeaderSetting().radiusStyle !=null) {
               return getReaderNavBarHeaderSetting().radiusStyle;
            }
         }
      } catch (Throwable e) {
         logConfigError("getReaderNavBarHeaderRadius ", e.getMessage());
      }
      return null;
   }

   @Override
   public void setReaderNavBarHeaderRadius(PSRadiusStyle radius) {
      // When the config has no reader header settings, the helper returns settings from a new
      // PSConfig, and this write does not reach the stored config.
      try {
         if(getReaderNavBarHeaderSetting() != null){
            getReaderNavBarHeaderSetting().radiusStyle = radius;
         }
      } catch (Throwable e) {
         logConfigError("setReaderNavBarHeaderRadius ", e.getMessage());
      }
   }

   @Override
   public PSRadiusStyle getReaderNavBarFooterRadius() {
      // Same pattern as the header radius, reading the reader footer settings instead.
      try {
         if(getReaderNavBarFooterSetting() != null){
            if(getReaderNavBarFooterSetting().radiusStyle !=null) {
               return getReaderNavBarFooterSetting().radiusStyle;
            }
         }
      } catch (Throwable e) {
         logConfigError("getReaderNavBarFooterRadius ", e.getMessage());
      }
      return null;
   }

   @Override
   public void setReaderNavBarFooterRadius(PSRadiusStyle radius) {
      // Writes reach the stored config only when the reader footer and its settings already exist.
      try {
         if(getReaderNavBarFooterSetting() != null){
            getReaderNavBarFooterSetting().radiusStyle = radius;
         }
      } catch (Throwable e) {
         logConfigError("setReaderNavBarFooterRadius ", e.getMessage());
      }
   }

   @Override
   public PSRadiusStyle getArticleNavBarHeaderRadius() {
      // Same pattern, reading the article header settings through getArticles.
      try {
         if(getArticleNavBarHeaderSetting() != null){
            if(getArticleNavBarHeaderSetting().radiusStyle !=null) {
               return getArticleNavBarHeaderSetting().radiusStyle;
            }
         }
      } catch (Throwable e) {
         logConfigError("getArticleNavBarHeaderRadius ", e.getMessage());
      }
      return null;
   }

   @Override
   public void setArticleNavBarHeaderRadius(PSRadiusStyle radius) {
      // Writes reach the stored config only when the articles section has header settings.
      try {
         if(getArticleNavBarHeaderSetting() != null){
            getArticleNavBarHeaderSetting().radiusStyle = radius;
         }
      } catch (Throwable e) {
         logConfigError("setArticleNavBarHeaderRadius ", e.getMessage());
      }
   }

   @Override
   public PSRadiusStyle getArticleNavBarFooterRadius() {
      // Same pattern, reading the article footer settings.
      try {
         if(getArticleNavBarFooterSetting() != null){
            if(getArticleNavBarFooterSetting().radiusStyle !=null) {
               return getArticleNavBarFooterSetting().radiusStyle;
            }
         }
      } catch (Throwable e) {
         logConfigError("getArticleNavBarFooterRadius ", e.getMessage());
      }
      return null;
   }

   @Override
   public void setArticleNavBarFooterRadius(PSRadiusStyle radius) {
      // Writes reach the stored config only when the articles section has footer settings.
      try {
         if(getArticleNavBarFooterSetting() != null){
            getArticleNavBarFooterSetting().radiusStyle = radius;
         }
      } catch (Throwable e) {
         logConfigError("setArticleNavBarFooterRadius ", e.getMessage());
      }
   }

   @Override
   public PSAdvert getAdvert() {
      // The advert as stored, which may be null; it is also null when reading the settings throws.
      try {
         if(getReaderSettings() != null) {
            return getReaderSettings().advert;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return null;
   }

   @Override
   public void setAdvert(final PSAdvert advert) {
      // Stored on the reader settings, so it sticks only when the config has a reader.
      try {
         if(getReaderSettings() != null) {
            getReaderSettings().advert = advert;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public void setHtmlDataParserSelectors(final String selectors) {
      // Writes to the article settings, not the reader settings. When the config has no articles
      // section or no article settings, getArticleSettings returns a new object and the value is
      // not stored.
      try {
         if(getArticleSettings() != null) {
            getArticleSettings().htmlDataParserSelectors = selectors;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public void applyFlatDesign(final boolean isFlatDesign) {
      // Failures here are only logged, not reported through ReaderManager.
      try {
         this.getReaderSettings().isFlatDesign = isFlatDesign;
      } catch (Throwable e) {
         logConfigError("reader navbar setIsFlatDesign", ""+isFlatDesign);
      }
   }

   @Override
   public boolean getFlatDesign() {
      try {
         // The stored flag, or false when reading the settings throws.
         return this.getReaderSettings().isFlatDesign;
      } catch (Throwable e) {
         logConfigError("reader navbar setIsFlatDesign", "false");
      }
      return false;
   }

   protected PSConfigNavigationBarSettings getReaderNavBarHeaderSetting(){
      // Walks config, reader, header and settings in turn. The last step falls back to the header
      // settings of a newly built PSConfig, and that object is not attached to the stored config.
      // getConfig never returns null, so the first check always passes.
      try {
         if(getConfig() != null) {
            if(getConfig().reader != null) {
               if(getConfig().reader.header != null) {
                  if(getConfig().reader.header.getSettings() !=null) {
                     return getConfig().reader.header.getSettings();
                  }
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfig().reader.header.getSettings();
   }

   protected PSConfigNavigationBarSettings getReaderNavBarFooterSetting(){
      // Mirror of the header helper for the reader footer, with the same detached fallback.
      try {
         if(getConfig() != null) {
            if(getConfig().reader != null) {
               if(getConfig().reader.footer != null) {
                  if(getConfig().reader.footer.getSettings() !=null) {
                     return getConfig().reader.footer.getSettings();
                  }
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfig().reader.footer.getSettings();
   }

   protected PSConfigNavigationBarSettings getArticleNavBarHeaderSetting(){
      // Reads through getArticles, which returns null when the stored config has no articles
      // section; the fallback then comes from a new PSConfig.
      try {
         if(getArticles() != null) {
            if(getArticles().header != null) {
               if(getArticles().header.getSettings() !=null) {
                  return getArticles().header.getSettings();
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfig().articles.header.getSettings();
   }

   protected PSConfigNavigationBarSettings getArticleNavBarFooterSetting(){
      // Mirror of the article header helper for the article footer.
      try {
         if(getArticles() != null) {
            if(getArticles().footer != null) {
               if(getArticles().footer != null) {
                  if(getArticles().footer.getSettings() !=null) {
                     return getArticles().footer.getSettings();
                  }
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfig().articles.footer.getSettings();
   }

   @Override
   public boolean allowScreenshots() {
      //if this returns false, then screenshots wont be allowed.
      try {
         // With no config stored, or when the PSConfig call throws, the answer is false.
         if (mConfig != null) {
            return this.mConfig.allowScreenshots();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return false;
   }

   @Override
   public void setShowToasts(boolean value) {
      try {
         // Uses getConfig, so it creates the config when absent and the flag is kept until the
         // next setConfig.
         this.getConfig().showToasts = value;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public boolean shouldShowToasts() {
      try {
         // Defaults to true when no config is stored, unlike the other boolean getters here.
         if (mConfig != null) {
            return this.mConfig.showToasts;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return true;
   }

   @Override
   public PSConfigNavigationBarItems getReaderNavBarItems() {
      try {
         // getReaderNavBarConfig never returns null, so the items come from the stored header or
         // from an empty bar.
         IConfigNavigationBar config = getReaderNavBarConfig();
         if (config != null) {
            return config.getItems();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigNavigationBarItems();
   }

   @Override
   public IConfigNavigationBar getArticleNavBarConfig() {
      try {
         // Can return null: when the config exists but its articles section has no header,
         // article.header is passed back as is. getArticlesNavigationBar is the variant that never
         // returns null.
         PSConfigGenericReader article = getArticles();
         if (article != null) {
            return article.header;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigNavigationBar();
   }

   @Override
   public PSConfigNavigationBarItems getArticleNavBarItems() {
      try {
         // The bar is null-checked because getArticleNavBarConfig can return null.
         IConfigNavigationBar config = getArticleNavBarConfig();
         if (config != null) {
            return config.getItems();
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigNavigationBarItems();
   }

   @Override
   public PSConfigGenericReader getArticles() {
      try {
         // Returns mConfig.articles as stored, which may be null. A new reader is returned only
         // when no config exists at all.
         if (mConfig != null) {
            return this.mConfig.articles;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigGenericReader();
   }

   @Override
   public PSConfigGenericReaderSettings getArticleSettings() {
      // Never null: a missing articles section or missing settings gives a new settings object
      // that is not attached to the config.
      try {
         PSConfigGenericReader article = getArticles();
         if (article != null) {
            if (article.getSettings() != null) {
               return article.getSettings();
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigGenericReaderSettings();
   }

   @Override
   public PSConfigFloatingMenu getArticlesFloatingMenu() {
      try {
         // Returns article.floatingMenu as stored, possibly null. The new menu is used only when
         // getArticles returns null or something throws.
         PSConfigGenericReader article = getArticles();
         if (article != null) {
            return article.floatingMenu;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigFloatingMenu();
   }

   @Override
   public IConfigMenu getMenu() {
      // A null reader makes this throw; the exception is reported and an empty floating menu, used
      // as an IConfigMenu, is returned. With no config stored, the same empty menu comes back
      // without a report.
      try {
         if (mConfig != null) {
            return this.mConfig.reader.menu;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigFloatingMenu();
   }

   @Override
   public List<IConfigItem> getMenuItems() {
      // Never null: a null menu or null item list gives a new empty list, which a caller can
      // change without touching the config.
      try {
         IConfigMenu menu = getMenu();
         if (menu != null) {
            List<IConfigItem> items = menu.getItems();
            if (items != null) {
               return items;
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new ArrayList<>();
   }

   @Override
   public IConfigNavigationBar getArticlesNavigationBar() {
      // Never null; each level is checked in turn before the header is returned.
      try {
         if (mConfig != null) {
            PSConfigGenericReader reader = this.mConfig.getArticles();
            if (reader != null) {
               IConfigNavigationBar header = reader.header;
               if (header != null) {
                  return header;
               }
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigNavigationBar();
   }

   @Override
   public PSConfigItemState getDefaultConfigItemState() {
      // No copy is made. Callers share the stored object, and tryFixStates reads it on every fix.
      return mDefaultConfigItemState;
   }

   @Override
   public void setDefaultConfigItemState(PSConfigItemState defaultConfigItemState) {
      this.mDefaultConfigItemState = defaultConfigItemState;
   }

   @Override
   public EditionState getEditionState() {
      // Null until postInitSetup has run.
      return mEditionState;
   }

   @Override
   public boolean shouldShowSearchSuggestions() {

      try {
         // Each level is checked explicitly, so the answer is false, and nothing is created, when
         // any level is missing.
         if (this.mConfig != null && this.mConfig.getReader() != null && this.mConfig.getReader().getSettings() != null) {
            return this.mConfig.getReader().getSettings().showSearchSuggestions;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return false;
   }

   /**
    * Fills in place each field of fixState that still holds its unset marker, using the matching
    * field of withValues. The markers are: colours equal to 1, other numeric fields equal to -1,
    * and null font, action and url. Fields already set are left alone, so the first source applied
    * wins. If either argument is null, nothing happens.
    */
   private void fixState(PSConfigItemState fixState, PSConfigItemState withValues) {
      if (fixState != null) {
         if (withValues != null) {
            try {
               if (fixState.backgroundColor == 1) {
                  fixState.backgroundColor = withValues.backgroundColor;
               }
               if (fixState.textColor == 1) {
                  fixState.textColor = withValues.textColor;
               }
               if (fixState.tintColor == 1) {
                  fixState.tintColor = withValues.tintColor;
               }
               if (fixState.font == null) {
                  // References are assigned, not cloned, so both states then point at the same
                  // object.
                  fixState.font = withValues.font;
               }
               if (fixState.fontSize == -1) {
                  fixState.fontSize = withValues.fontSize;
               }
               if (fixState.fontStyle == -1) {
                  fixState.fontStyle = withValues.fontStyle;
               }
               if (fixState.priority == -1) {
                  fixState.priority = withValues.priority;
               }
               if (fixState.size == -1) {
                  fixState.size = withValues.size;
               }
               if (fixState.minWidth == -1) {
                  fixState.minWidth = withValues.minWidth;
               }
               if (fixState.heightPercentage == -1) {
                  fixState.heightPercentage = withValues.heightPercentage;
               }
               if (fixState.action == null) {
                  // action and url are filled together with the other fields, so a state with no
                  // action takes the source's action.
                  fixState.action = withValues.action;
               }
               if (fixState.url == null) {
                  fixState.url = withValues.url;
               }
            } catch (Throwable e) {
               final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
               exception.setInternalException(e);
               ReaderManager.reportError(exception);
            }
         }
      }
   }

   /**
    * For each item, makes sure a DEFAULT state exists and fills it first from the config's
    * defaultsItemState, then from the asset default state. Every other state of the item is then
    * filled from that DEFAULT state. Example: config defaults fontSize is 14, the asset gives 12,
    * DEFAULT has -1 and another state has -1. DEFAULT becomes 14, the asset value is skipped
    * because the field is no longer -1, and the other state becomes 14.
    */
   private void tryFixStates(List<IConfigItem> items, PSConfigDefaults mDefaults) {
      try {
         if (items != null) {
            if (items.size() > 0) {
               for (IConfigItem item : items) {
                  // Items whose states map is null are skipped. A null item throws here, and the
                  // catch below then ends the whole list.
                  HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states = item.getStates();
                  if (states != null) {
                     //get base state
                     PSConfigItemState.ITEM_STATE defaultState = PSConfigItemState.ITEM_STATE.DEFAULT;
                     // The key list is copied before DEFAULT may be added below, and DEFAULT is
                     // removed from it. The loop therefore never fills DEFAULT from itself.
                     ArrayList<PSConfigItemState.ITEM_STATE> allStates = new ArrayList<>(states.keySet());
                     allStates.remove(defaultState);

                     PSConfigItemState base = states.get(defaultState);
                     // An item that has a states map but no DEFAULT entry gets an empty one
                     // inserted into its own map, so the config itself is changed.
                     if (base == null) {
                        base = new PSConfigItemState();
                        states.put(defaultState, base);
                     }

                     //copy defaults into the base
                     if (mDefaults != null) {
                        if (mDefaults.defaultsItemState != null) {
                           fixState(base, mDefaults.defaultsItemState);
                        }
                     }
                     // Runs after the config defaults, so asset values only fill fields that the
                     // item and the config defaults both left unset.
                     fixState(base, getDefaultConfigItemState());

                     // Values already set on a state survive; only its unset fields take the
                     // DEFAULT values.
                     for (PSConfigItemState.ITEM_STATE state : allStates) {
                        if (state != null) {
                           PSConfigItemState value = states.get(state);
                           if (value != null) {
                              //copy base into the unset values of this state
                              fixState(value, base);
                           }
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * Logs only and reports nothing; defaultValue is just text in the message. Example: ("reader
    * magazine mode", "false") logs "Missing config - reader magazine mode: defaulting to false".
    */
   private void logConfigError(String item, String defaultValue) {
      Log.e(TAG, "Missing config - " + item + ": defaulting to " + defaultValue);
   }

   @Override
   public boolean getUsePageDisplayName() {
      try {
         // Read from mConfig directly; the answer is false when no config is stored.
         if (mConfig != null) {
            return mConfig.usePageDisplayName;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return false;
   }

   @Override
   public boolean getUseSectionPageNumbering() {
      try {
         // Same direct read as getUsePageDisplayName.
         if (mConfig != null) {
            return mConfig.useSectionPageNumbering;
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return false;
   }

   @Override
   public void disableNativeShare(boolean disableNativeShare) {
      try {
         // This class has no getter for the flag; it is only written into the reader settings.
         this.getReaderSettings().disableNativeShare = disableNativeShare;
      } catch (Throwable e) {
         logConfigError("reader navbar disableNativeShare", "" + disableNativeShare);
      }
   }

   @Override
   public void setReaderTranslations(String languageTranslations) {
      try {
         // The raw string is stored before parsing. It therefore stays set even when the JSON is
         // malformed and Gson throws, and that error is only logged.
         this.getReaderSettings().languageTranslations = languageTranslations;

         if(languageTranslations != null && !TextUtils.isEmpty(languageTranslations)){
            Gson gson = new Gson();
            PSLanguageTranslations translations = gson.fromJson(languageTranslations, PSLanguageTranslations.class);

            // A JSON null literal makes Gson return null, and in that case setInstance is not
            // called.
            if (translations != null) {
               translations.setInstance();
            }
         }
      } catch (Throwable e) {
         logConfigError("reader languageTranslations", ""+ languageTranslations);
      }
   }

   @Override
   public void setTTSLocale(String ttsLocale) {
      try {
         // A null locale is stored as given.
         if(this.getReaderSettings() != null) {
            this.getReaderSettings().ttsLocale = ttsLocale;
         }
      } catch (Throwable e) {
         logConfigError("reader navbar disableNativeShare", ""+ ttsLocale);
      }
   }

   @Override
   public void showPageBrowserOnLaunch(boolean showPageBrowserOnLaunch) {
      try {
         // This setter and the next few log failures with logConfigError instead of reporting
         // them.
         this.getReaderSettings().pageBrowserOnLaunch = showPageBrowserOnLaunch;
      } catch (Throwable e) {
         logConfigError("reader navbar pageBrowserOnLaunch", ""+showPageBrowserOnLaunch);
      }
   }

   @Override
   public void setBroadsheet(boolean broadsheet) {
      try {
         this.getReaderSettings().broadsheet = broadsheet;
      } catch (Throwable e) {
         logConfigError("reader navbar setBroadsheet", ""+ broadsheet);
      }
   }

   @Override
   public boolean isBroadsheet() {
      try {
         // The stored flag, or false when reading the settings throws.
         return this.getReaderSettings().broadsheet;
      } catch (Throwable e) {
         logConfigError("reader navbar isBroadsheet", "false");
      }
      return false;
   }

   @Override
   public Consts.ThemeMode getThemeMode() {
      return mThemeMode;
   }

   @Override
   public void setThemeMode(final Consts.ThemeMode themeMode) {
      // The value is stored as given, with no check for null.
      this.mThemeMode = themeMode;
   }

   @Override
   public void setDPSOnLaunch(final boolean dpsOnLaunch) {
      try {
         this.getReaderSettings().dpsOnLaunch = dpsOnLaunch;
      } catch (Throwable e) {
         logConfigError("reader navbar setDPSOnLaunch", ""+dpsOnLaunch);
      }
   }

   @Override
   public void setReaderAutoHideNavBarOnScrollArticleScreen(boolean autoHide) {
      try {
         // Reports failures through ReaderManager, unlike the logged setters just above it.
         this.getReaderSettings().hideNavbarOnScrollArticleScreen = autoHide;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public boolean isReaderAutoHideNavBarOnScrollArticleScreen() {
      try {
         // The stored flag, or false when reading the settings throws.
         return this.getReaderSettings().hideNavbarOnScrollArticleScreen;
      } catch (Throwable e) {
         logConfigError("reader hideNavbarOnScrollArticleScreen", "false");
      }
      return false;
   }

   @Override
   public void showPageBrowserSectionLandscape(boolean showPageBrowserSectionInLandscape) {
      try {
         this.getReaderSettings().showPageBrowserSectionInLandscape = showPageBrowserSectionInLandscape;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public void setExternalQueryParametersToURL(HashMap<String, String> queryParameters) {
      try {
         // Stores the caller's map without copying, so later changes to it show up in the
         // settings.
         this.getReaderSettings().externalQueryParameters = queryParameters;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public HashMap<String, String> getsExternalQueryParameters() {
      try {
         // Returns the stored map itself, or null when none is set or reading throws.
         return this.getReaderSettings().externalQueryParameters;
      } catch (Throwable e) {
         logConfigError("reader externalQueryParameters", "null");
      }
      return null;
   }

   @Override
   public void setPageBrowserPlaceholderImage(String pageBrowserPlaceholderImage) {
      try {
         // Stored as given; the getters below pass it back unchanged.
         this.getReaderSettings().pageBrowserPlaceholderImageUrl = pageBrowserPlaceholderImage;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public String getPageBrowserPlaceholderImage() {
      try {
         return this.getReaderSettings().pageBrowserPlaceholderImageUrl;
      } catch (Throwable e) {
         logConfigError("reader pageBrowserPlaceholderImageUrl", "null");
      }
      return null;
   }

   @Override
   public String getPageBrowserErrorImage() {
      // The error and fallback images both come from the placeholder URL, because this class has
      // no separate fields for them.
      return getPageBrowserPlaceholderImage();
   }

   @Override
   public String getPageBrowserFallbackImage() {
      return getPageBrowserPlaceholderImage();
   }

   @Override
   public void showPageBrowserPlaceholderImage(boolean showPageBrowserPlaceholderImage) {
      try {
         this.getReaderSettings().showPageBrowserPlaceholderImage = showPageBrowserPlaceholderImage;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }
   @Override
   public boolean showPageBrowserPlaceholderImage() {
      try {
         // The stored flag, or false when reading the settings throws.
         return this.getReaderSettings().showPageBrowserPlaceholderImage;
      } catch (Throwable e) {
         logConfigError("reader showPageBrowserPlaceholderImage", "false");
      }
      return false;
   }

   @Override
   public void persistPDFPageZoomState(boolean persistPDFPageZoomState) {
      try {
         this.getReaderSettings().persistPDFPageZoomState = persistPDFPageZoomState;
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   @Override
   public PSConfigGenericView getPageBrowser() {
      try {
         PSConfig config = getConfig();
         if (config != null) {
            if (config.pageBrowser != null) {
               return config.pageBrowser;
            }
         }
      } catch (Throwable e) {
         final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
      return new PSConfigGenericReader();
   }

   @Override
   public boolean isPersistPDFPageZoomState() {
      try {
         // The stored flag, or false when reading the settings throws.
         return this.getReaderSettings().persistPDFPageZoomState;
      } catch (Throwable e) {
         logConfigError("reader persistPDFPageZoomState", "false");
      }
      return false;
   }

   @Override
   public PSConfigGenericViewSettings getReaderPageBrowserSettings() {
     PSConfigGenericView pageBrowser = getPageBrowser();

     if(pageBrowser != null) {
        try {
           if (pageBrowser.settings == null) {
              pageBrowser.settings = new PSConfigGenericReaderSettings();
           }
        } catch (Throwable e) {
           final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
           exception.setInternalException(e);
           ReaderManager.reportError(exception);
        }
     }
     return getPageBrowser().settings;
   }

   @Override
   public void setPageBrowserBackgroundColor(int backgroundColor) {
      // The two reads of the settings return the same stored object when a page browser exists.
      // Failures are logged, not reported.
      try {
         if(getReaderPageBrowserSettings() !=null) {
            getReaderPageBrowserSettings().backgroundColor = backgroundColor;
         }
      } catch (Throwable e) {
         logConfigError("reader navbar setPageBrowserBackgroundColor", ""+backgroundColor);
      }
   }

   @Override
   public boolean getUseDialogForPageSelectPrompt() {
      return useDialogForPageSelectPrompt;
   }
}
