package com.sollario.reader_sdk.component.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.parser.content.ReaderEditionParser;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Declares no fields of its own beyond TAG, so every call works only from its arguments and the
 * state behind mReaderManager.
 */
public abstract class ReaderLoader extends BaseManager implements IReaderLoader {
  /**
   * Used as the source tag on every ContentException built here and on the Log.wtf state warning.
   */
  private final static String TAG = "PS_ReaderLoader";

  /**
   * The manager goes to BaseManager, which exposes it to this class as mReaderManager.
   */
  public ReaderLoader(final IReaderManager readerManager) {
    super(readerManager);
  }

  @Override
  public <T extends PageCollection> IReader<T> getReaderFragment(final PageCollection edition, final ReaderLoadListener loadListener) {
    // Passes a freshly built ContentOptions. The result therefore depends on that default's
    // fragmentClass: if it is null, the listener gets UNKNOWN and null is returned.
    return getReaderFragment(edition, new ContentOptions(), loadListener);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends PageCollection> IReader<T> getReaderFragment(final PageCollection edition,
                                                                 final ContentOptions options,
                                                                 final ReaderLoadListener loadListener) {
    // Stays null unless fragmentClass instantiates. A non-null result is possible even when the
    // listener was told it failed: with fragmentClass set and edition null, the new fragment is
    // returned unconfigured and the listener receives INVALID_PAGES.
    IReader<T> fragment = null;
    try {
      // When options is null, nothing is created, no listener method is called and null is
      // returned.
      if (options != null) {
        if (options.fragmentClass != null) {

          try {
            // newInstance needs an accessible no-argument constructor. The cast is checked against
            // the erased IReader type, so a class that does not implement IReader throws a
            // ClassCastException, which the catch below turns into a failure.
            fragment = (IReader<T>) options.fragmentClass.newInstance();

            if (edition != null) {
              // Options and page type are set on the fragment before its page collection is handed
              // over.
              fragment.setContentOptions(options);
              fragment.setPageType(options.pageType);
              fragment.setPageCollection((T) edition);

              if (loadListener != null) {
                // Fires synchronously, as soon as the fragment is configured and before it is
                // attached to any activity.
                loadListener.loaded();
              }
            } else {
              ContentException contentException = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
              contentException.setInternalException(new Exception("edition is null"));
              loadListener.failed(contentException);
            }

          } catch (Throwable e) {
            // The full cause goes to the global error report, while the listener receives a
            // separate EXCEPTION that wraps the same throwable.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            loadListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
          }
        } else {
          // A null fragmentClass reports UNKNOWN because there is no class to instantiate.
          loadListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
        }
      }
    } catch (Throwable e) {
      // This outer catch only reports the error; the listener is not notified here.
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }

    return fragment;
  }

  /**
   * Takes a fully qualified class name. An instance that is not a Fragment is dropped and null is
   * returned; class lookup or constructor failures are reported and also give null. Arguments are
   * attached before the fragment is returned, so they are in place before it is added anywhere.
   */
  protected Fragment loadByReflection(final String loadThisFragment, final Bundle fragmentArguments) {
    Fragment fragment = null;
    try {
      Object o = Class.forName(loadThisFragment).newInstance();

      if (o instanceof Fragment) {
        fragment = (Fragment) o;
        fragment.setArguments(fragmentArguments);
      }
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }

    return fragment;
  }

  @Override
  public <T extends PageCollection> void loadCompleteEdition(final Context context,
                                                             final AppCompatActivity readerContainer,
                                                             final FragmentManager fragmentManager,
                                                             final T edition,
                                                             final ContentOptions options,
                                                             final ReaderLoadListener loadListener) {
    // A null options reports CANT_RECOVER. Otherwise a non-null container means an in-place load,
    // and a null container means an activity is started.
    try {
      if (options != null) {
        if (readerContainer != null) {
          // Check if it is implementing IReaderContainer
          if (readerContainer instanceof IReaderContainer) {
            // Try and load into the view container
            final IReaderContainer readerView = (IReaderContainer) readerContainer;

            // A container may already hold a reader, for example from an earlier load. In that
            // case the existing reader is reused rather than a new fragment being created.
            IReader currentReader = readerView.getReader();
            //Reader Container activity can have reader fragment already(preview mode/previous load without new instance)
            if (currentReader != null) {
              if (edition != null) {
                if (currentReader.getPageCollection() != null) {
                  // Same collection id means the reader only navigates. For example, with pageNum
                  // 5 and the current page at 3, goToPage(5) is called; with pageNum 3 nothing
                  // changes.
                  if (currentReader.getPageCollection().getId().equals(edition.getId())) {
                    if (currentReader.getCurrentPage() instanceof BaseReaderPage) {
                      final BaseReaderPage page = currentReader.getCurrentPage();

                      // Any pageNum of 0 or more takes priority. pageNum -1 makes the reader look
                      // up options.pageId in its page groups and go to that page's number.
                      if (options.pageNum > -1) {
                        if (page.getPageNum() != options.pageNum) {
                          currentReader.goToPage(options.pageNum);
                        }
                      } else {
                        if (!page.getId().equals(options.pageId)) {
                          final BaseReaderPage requestedPage = currentReader.getPageGroups().getPageById(options.pageId);
                          currentReader.goToPage(requestedPage.getPageNum());
                        }
                      }
                    } else {
                      // The block-load flag is set before updateCollection on each of the three
                      // swap branches: no current page, a different collection id, or no
                      // collection at all.
                      currentReader.setBlockReaderLoad(true);
                      currentReader.updateCollection(edition, options);
                    }
                  } else {
                    currentReader.setBlockReaderLoad(true);
                    currentReader.updateCollection(edition, options);
                  }
                } else {
                  currentReader.setBlockReaderLoad(true);
                  currentReader.updateCollection(edition, options);
                }

                // loaded() is reported once navigation or the collection swap has been requested,
                // including when the reader was already on the requested page.
                if (loadListener != null) {
                  loadListener.loaded();
                }

              } else {
                if (loadListener != null) {
                  // An existing reader with a null edition fails with INVALID_EDITION and leaves
                  // the reader untouched.
                  loadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
              }
            } else {
              // No reader yet: getReaderFragment notifies the listener itself. The new reader is
              // then registered on the container and committed under the tag arg_reader_fragment
              // with a back-stack entry.
              final IReader reader = getReaderFragment(edition, options, loadListener);
              loadReaderFragment(readerView, fragmentManager, options.layoutId, reader);
            }
          } else {
            final IReader reader = getReaderFragment(edition, options, loadListener);
            // A plain AppCompatActivity takes the four-argument overload. That path uses
            // options.addToBackStack and the activity's own support FragmentManager, and the
            // fragmentManager argument is not passed along.
            loadReaderFragment(readerContainer, options.layoutId, options.addToBackStack, reader);

          }
        } else {
          // No container activity, so the reader is started as options.activityClass.
          final Intent readerIntent = new Intent(context, options.activityClass);

          if (edition != null) {
            // The edition guid becomes the key under which the courier attaches the edition object
            // to the Intent. Without a courier manager the edition itself is not attached.
            String hash = edition.getEditionGuid();
            if (mReaderManager.getCourierManager() != null) {
              mReaderManager.getCourierManager().passObjectViaIntent(readerIntent, edition, hash);
            }

            readerIntent.putExtra("arg_content_options", options);

            if (options.fragmentClass != null) {
              readerIntent.putExtra("arg_fragment_type", options.fragmentClass.getCanonicalName());
            } else if (loadListener != null) {
              loadListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
            }

            readerIntent.putExtra("arg_loadedFromReader", options.wasLoadedFromReader);

            readerIntent.putExtra("arg_viewId", options.layoutId);
            // options.pageNum travels both inside the options extra and as its own arg_pagenum
            // extra.
            readerIntent.putExtra("arg_pagenum", options.pageNum);

            if (!(context instanceof Activity)) {
              // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
              // context such as the application context.
              readerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Check if the container activity is registered via the ClassManager. If it is then
            // we check for a specific request code. If we have one, then we will start the activity
            // with the desired request code. Otherwise we simply start the activity as usual.
            int reqCode = -1;
            // -1 means "no request code". It stays -1 when there is no class manager; otherwise
            // the value comes from the class manager for options.activityClass.
            if (mReaderManager.getClassManager() != null) {
              reqCode = mReaderManager
                        .getClassManager()
                        .getClassRequestCode(options.activityClass.getName());
            }

            // startActivityForResult is available only on an Activity, so a request code given
            // with a non-Activity context still falls back to startActivity.
            if (reqCode != -1 && context instanceof Activity) {
              // Start the activity with the request code provided
              ((Activity) context).startActivityForResult(readerIntent, reqCode);
            } else {
              // Start the activity as usual
              context.startActivity(readerIntent);
            }

            if (context instanceof Activity) {
              final Activity activity = (Activity) context;

              // If we using a single reader instance, we need to store the parent activity
              // so we know which screen we came from
              if (mReaderManager.getParent() == null) {
                // The first Activity that launches a reader is remembered as the parent.
                mReaderManager.setParent(activity);
              } else if (context != mReaderManager.getParent() && mReaderManager.getUseSingleReaderInstance() && !options.wasLoadedFromReader) {
                // Only return the result if we are always trying to load via a single reader instance
                activity.setResult(Activity.RESULT_OK, readerIntent);
                // Later launches come from a different activity, in single-instance mode and not
                // from the reader itself. For these, the launching activity returns RESULT_OK with
                // the reader Intent as its result data and finishes, after the reader has already
                // been started.
                activity.finish();
              }
            }

          } else {
            if (loadListener != null) {
              // A null edition fails with INVALID_EDITION, and no activity is started.
              loadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
            }
          }
        }
      } else {
        if (loadListener != null) {
          loadListener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
        }
      }
    } catch (Throwable e) {
      // Any throwable on this path is reported in full, and the listener receives only UNKNOWN.
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);

      if (loadListener != null) {
        loadListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
      }
    }
  }

  @Override
  public void loadEdition(final Context context,
                          final AppCompatActivity readerContainer,
                          final FragmentManager fragmentManager,
                          final PageCollection edition,
                          final ContentOptions options,
                          final ReaderLoadListener loadListener) {
    try {
      // A null edition or null options returns silently, without a listener call.
      if (edition != null && options != null) {
        // An empty or null guid fails with INVALID_EDITION before any loading happens.
        if (!TextUtils.isEmpty(edition.getEditionGuid())) {
          loadCompleteEdition(context, readerContainer, fragmentManager, edition, options, loadListener);
        } else {
          if (loadListener != null) {
            loadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
          }
        }
      }
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadEdition(final Context context,
                          final AppCompatActivity readerContainer,
                          final PageCollection edition,
                          final ContentOptions options,
                          final ReaderLoadListener loadListener) {
    try {
      // A null FragmentManager makes later fragment loads fall back to the activity's support
      // FragmentManager.
      loadEdition(context, readerContainer, null, edition, options, loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadEdition(final Context context,
                          final PageCollection edition,
                          final ReaderLoadListener loadListener) {
    try {
      // With no container and default options, this always takes the activity-launch route.
      loadEdition(context, null, edition, new ContentOptions(), loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadEdition(final Context context,
                          final String editionGuid,
                          final ReaderLoadListener loadListener) {
    try {
      loadEdition(context, editionGuid, new ContentOptions(), loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadEdition(final Context context,
                          final String editionGuid,
                          final ContentOptions options,
                          final ReaderLoadListener loadListener) {
    try {
      // Builds a bare ReaderEdition with only its id set. It passes the guid check in loadEdition
      // only if getEditionGuid then returns a non-empty value.
      final ReaderEdition tmpEdition = new ReaderEdition();
      tmpEdition.setId(editionGuid);
      loadEdition(context, null, tmpEdition, options, loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadJson(final Context context,
                       final JSONObject object,
                       final ContentOptions options,
                       final ReaderLoadListener loadListener) {
    // A null options returns silently; the JSON is not parsed.
    if (options != null) {

      try {
        // The parser manager turns the JSON into an object. Any result that is not a
        // ReaderEdition, including null, fails with INVALID_EDITION.
        final Object parsedObject = mReaderManager.getParserManager().parse(new ReaderEditionParser(""), object, null);

        if (parsedObject instanceof ReaderEdition) {
          final ReaderEdition edition = (ReaderEdition) parsedObject;

          // The container is null, so a parsed edition is always shown by starting the reader
          // activity.
          loadEdition(context, null, edition, options, loadListener);

        } else {
          if (loadListener != null) {
            loadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
          }
        }
      } catch (Throwable e) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(e);
        ReaderManager.reportError(contentException);
      }
    }
  }

  @Override
  public void loadJson(final Context context,
                       final JSONObject object,
                       final ReaderLoadListener loadListener) {
    try {
      loadJson(context, object, new ContentOptions(), loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadJsonString(final Context context,
                             final String jsonString,
                             final ContentOptions options,
                             final ReaderLoadListener loadListener) {
    if (options != null) {

      try {
        JSONObject object = null;

        try {
          // If the string is not valid JSON, the error is reported and loadJson is still called,
          // with a null object.
          object = new JSONObject(jsonString);
        } catch (Throwable e) {
          ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
          contentException.setInternalException(e);
          ReaderManager.reportError(contentException);
        }

        loadJson(context, object, options, loadListener);
      } catch (Throwable e) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(e);
        ReaderManager.reportError(contentException);
      }
    }
  }

  @Override
  public void loadJsonString(final Context context,
                             final String jsonString,
                             final ReaderLoadListener loadListener) {
    try {
      // Uses default ContentOptions, so the parsed edition is launched with default activity and
      // fragment classes.
      loadJsonString(context, jsonString, new ContentOptions(), loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadPageIds(final Context context, final List<String> pageIds, final ContentOptions options, final ReaderLoadListener loadListener) {
    if (options != null) {
      try {
        // Always targets PSReaderContainerActivity, whatever options.activityClass is. The page
        // ids are copied into an ArrayList because putStringArrayListExtra takes only ArrayList.
        final Intent readerIntent = new Intent(context, PSReaderContainerActivity.class);
        // Pass a list of page ids
        readerIntent.putStringArrayListExtra("arg_use_pages", (pageIds != null) ? new ArrayList<>(pageIds) : null);
        // This method never calls the listener; errors only reach reportError.
        readerIntent.putExtra("arg_pagenum", options.pageNum);
        readerIntent.putExtra("arg_fragment_type", options.fragmentClass.getCanonicalName());
        context.startActivity(readerIntent);

      } catch (Throwable e) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(e);
        ReaderManager.reportError(contentException);
      }
    }
  }

  /**
   * The reader is registered on the container first. It is attached only when the container is an
   * AppCompatActivity and the reader is a Fragment; otherwise it is only registered. It uses the
   * arg_reader_fragment tag and always adds a back-stack entry.
   */
  public void loadReaderFragment(final IReaderContainer container,
                                 final FragmentManager fragmentManager,
                                 final int viewId,
                                 final IReader<? extends PageCollection> fragment) {
    if (container != null) {
      try {
        container.setReader(fragment);

        // If it's an app compat activity we try and load it up.
        if (container instanceof AppCompatActivity) {
          if (fragment instanceof Fragment) {

            loadReaderFragment((AppCompatActivity) container, fragmentManager, viewId, "arg_reader_fragment", true, fragment);
          }
        }
      } catch (Throwable e) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(e);
        ReaderManager.reportError(contentException);
      }
    }
  }

  @Override
  public void loadReaderFragment(final IReaderContainer container,
                                 final int viewId,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // A null FragmentManager means the activity's support FragmentManager is used.
      loadReaderFragment(container, null, viewId, fragment);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  public void loadReaderFragment(final AppCompatActivity activity,
                                 final FragmentManager fragmentManager,
                                 final int viewId,
                                 final String tag,
                                 final boolean addToBackStack,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // Every IReader reaching this method must be a Fragment, or the cast throws and is reported.
      final Fragment frag = (Fragment) fragment;

      // Check the state of the activity, we don't want to do something if the activity is being destroyed or something similar
      if (!activity.isDestroyed() && !activity.isChangingConfigurations() && !activity.isFinishing() && !frag.isStateSaved()) {

        final FragmentManager manager = (fragmentManager != null) ? fragmentManager : activity.getSupportFragmentManager();

        final FragmentTransaction transaction = manager.beginTransaction();
        // A negative viewId, as -1 from the shorter overloads, targets android.R.id.content.
        // replace removes any fragments already in that container.
        transaction.replace((viewId > -1) ? viewId : android.R.id.content, frag, tag);

        // If we want to add the fragment to the back stack, do so
        if (addToBackStack) {
          // The entry has a null name, so one back press reverts this replace.
          transaction.addToBackStack(null);
        }

        // commit is asynchronous: the fragment is attached on a later main-thread pass, not before
        // this method returns.
        transaction.commit();
      } else {
        // Only a log entry is written; no exception is raised and no listener is told.
        Log.wtf(TAG, "Invalid activity state. You are attempting to load the reader fragment while the activity is in a state which does not allow for it.");
      }
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadReaderFragment(final AppCompatActivity activity,
                                 final int viewId,
                                 final String tag,
                                 final boolean addToBackStack,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // Passes a null manager so the activity's support FragmentManager is used.
      loadReaderFragment(activity, null, viewId, tag, addToBackStack, fragment);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  public void loadReaderFragment(final AppCompatActivity activity,
                                 final FragmentManager fragmentManager,
                                 final int viewId,
                                 final boolean addToBackStack,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // Uses the same default tag that loadReaderFragment for containers uses.
      loadReaderFragment(activity, fragmentManager, viewId, "arg_reader_fragment", addToBackStack, fragment);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadReaderFragment(final AppCompatActivity activity,
                                 final int viewId,
                                 final boolean addToBackStack,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // Uses the default tag arg_reader_fragment.
      loadReaderFragment(activity, viewId, "arg_reader_fragment", addToBackStack, fragment);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }

  }

  public void loadReaderFragment(final AppCompatActivity activity,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // -1 resolves to android.R.id.content, and the load is added to the back stack.
      loadReaderFragment(activity, -1, true, fragment);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadReaderFragment(final AppCompatActivity activity,
                                 final int viewId,
                                 final String tag,
                                 final IReader<? extends PageCollection> fragment) {
    try {
      // Always adds a back-stack entry under the given tag.
      loadReaderFragment(activity, viewId, tag, true, fragment);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }

  }

  @Override
  public void loadUrl(final Context context,
                      final String url,
                      final ContentOptions options,
                      final ReaderLoadListener loadListener) {
    try {
      // Retrieve the JSON and try to parse it and deliver it to the reader
      mReaderManager.getContentManager().getFeed(url, new IContentManager.IContentListener<Feed>() {
        @Override
        public void deliverContent(final Feed content) {
          try {
            // The feed's raw content string re-enters the pipeline as JSON text, along with the
            // caller's options.
            loadJsonString(context, content.getContent(), options, loadListener);
          } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
          }
        }

        @Override
        public void failed(final ContentException e) {
          try {
            if (loadListener != null) {
              // The content manager's exception is forwarded unchanged, not wrapped.
              loadListener.failed(e);
            }
          } catch (Throwable error) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(error);
            ReaderManager.reportError(contentException);
          }
        }
      });
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void loadUrl(final Context context,
                      final String url,
                      final ReaderLoadListener loadListener) {
    try {
      // Uses default ContentOptions for the whole URL-to-reader chain.
      loadUrl(context, url, new ContentOptions(), loadListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }
}
