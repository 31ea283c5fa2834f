/*
 * Activity that hosts a WebView page and decides, URL by URL, whether the page loads a link itself
 * or hands it to another app. onCreate sets up the WebView and loads, in order of priority, a
 * bundled asset path from the intent, the saved WebView state, or the URL in a string resource.
 * ChromeClient answers geolocation prompts, turning them into runtime permission requests whose
 * result comes back through onRequestPermissionsResult using the pending callback and origin
 * fields. PageViewClient routes each URL by scheme and remembers the last one so an about:blank
 * load can send it on again. Lifecycle methods forward pause and resume to the WebView and cookie
 * syncing, and the refresh item shows progress while a page loads.
 */
package com.mivorio.dev604137.app605245;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage669506 extends MivorioActivity {
   /**
    * Requested together with request code 1, which onRequestPermissionsResult matches.
    */
   private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
   /**
    * Static, so one helper is shared by every instance.
    */
   private static MivorioActivity.ParentHelper parentHelper = new MivorioActivity.ParentHelper();
   /**
    * Null until the options menu has been created.
    */
   MenuItem refreshItem;
   WebView webView;
   /**
    * -1 until onCreate resolves it.
    */
   int activityIndex = -1;
   private int pendingIndex = -1;
   /**
    * When true, non-internal links go out through IntentFactory.toExternalUri; when false, sms
    * links go to another app and other links load in the WebView.
    */
   private boolean openExternally = true;
   /**
    * Set and cleared by the page callbacks; read when the menu is created, since a page can start
    * loading before the menu exists.
    */
   private boolean pageLoading = false;
   /**
    * Gates both the WebView geolocation setting and the prompt handling; while false, every origin
    * is denied.
    */
   private boolean geolocationEnabled = false;
   private boolean zoomEnabled = true;
   /**
    * Set while a runtime permission answer is outstanding, together with pendingGeoOrigin; both
    * are cleared once the result arrives.
    */
   private GeolocationPermissions.Callback pendingGeoCallback = null;
   private String pendingGeoOrigin = null;

   /**
    * Calls a public no-argument WebView method by name through reflection; if the method is
    * missing or the call throws, nothing happens.
    */
   private void invokeWebViewMethod(String methodName) {
      if(this.webView != null) {
         try {
            WebView.class.getMethod(methodName).invoke(this.webView);
         } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Ignored when the method cannot be called
         }
      }
   }

   /**
    * Replaces the item with a progress layout; onPageFinished puts the plain item back.
    */
   protected final void animateRefreshItem() {
      if(this.refreshItem != null) {
         android.support.v4.view.MenuItemCompat.setActionView(this.refreshItem, R.layout.refresh_progress);
      }
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Custompage669506_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Custom Page";
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected boolean isDetailActivity() {
      return false;
   }

   @Override
   protected boolean isParentReachable() {
      // Delegates to the shared helper with a fixed key.
      return parentHelper.isParentReachable(this, "material");
   }

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // -1 means the index has not been resolved yet.
      if(this.activityIndex == -1) {
         this.activityIndex = ActivityIdResolver.resolve(this);
      }

      this.setToolbarTitle(R.string.Custompage669506_activity_title);
      // Must run before any CookieSyncManager.getInstance call, which onPause, onResume and
      // onPageFinished make; getInstance throws if no instance has been created.
      CookieSyncManager.createInstance(this);
      // The layout from setContentView must contain webView1 and contentAdLayout.
      this.webView = this.findViewById(R.id.webView1);
      this.webView.setWebChromeClient(new ChromeClient());
      if(this.geolocationEnabled) {
         this.webView.getSettings().setGeolocationEnabled(true);
      }

      WebViewClient pageClient = new PageViewClient();
      this.webView.setWebViewClient(pageClient);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      this.webView.getSettings().setLightTouchEnabled(true);
      this.webView.getSettings().setDatabaseEnabled(true);
      // Database files go under the app's own data directory, built from the package name.
      this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
      this.webView.getSettings().setDomStorageEnabled(true);
      // Mixed content mode and third-party cookies exist only from API 21.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
         CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
      }

      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
         this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      }

      // zoomEnabled drives zoom, overview mode and wide viewport together; the on-screen zoom
      // buttons stay hidden in every case.
      this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
      this.webView.getSettings().setDisplayZoomControls(false);
      this.webView.getSettings().setSupportZoom(this.zoomEnabled);
      this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
      this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
      // Downloads are not saved by the WebView; the URL is offered to any app for its MIME type,
      // with DeviceUtils.openUrl as the fallback when none matches.
      this.webView.setDownloadListener(new DownloadListener() {
         @Override
         public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(url), mimeType);

            try {
               Custompage669506.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               DeviceUtils.openUrl(Custompage669506.this.webView.getContext(), url);
            }
         }
      });
      // Starts empty because getStringExtra may return null, and both null and empty mean no
      // navigation page.
      String navigationPage = "";
      Intent intent = this.getIntent();
      if(intent != null) {
         navigationPage = intent.getStringExtra("com.mivorio.dev604137.app605245.NAVIGATION_PAGE");
      }

      if(navigationPage != null && !navigationPage.equals("")) {
         this.webView.loadUrl("file:///android_asset/Custompage669506" + navigationPage);
      } else if(savedInstanceState != null) {
         // Pairs with saveState in onSaveInstanceState.
         this.webView.restoreState(savedInstanceState);
      } else {
         this.webView.loadUrl(this.getString(R.string.Custompage669506_webview_content));
      }

      // onDelayedAdLoad repeats this call with the same placement.
      AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
      this.refreshItem = menu.findItem(R.id.refresh);
      if(this.pageLoading) {
         this.animateRefreshItem();
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
   }

   @Override
   protected void onDestroy() {
      // The WebView is destroyed before the superclass tears down the activity.
      this.webView.destroy();
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back steps back through page history before leaving the activity.
      if(keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Only the refresh item is handled here; every other item goes to the superclass.
      if(item.getItemId() != R.id.refresh) {
         return super.onOptionsItemSelected(item);
      }
      if(this.webView != null) {
         this.webView.reload();
      }
      return true;
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Pauses the WebView through reflection, so devices without the method still pause the
      // activity.
      this.invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only code 1 with a pending callback and origin is handled; anything else goes to the
      // superclass. Empty results, as when the request is interrupted, count as denied.
      if(requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
         // Granted only when there are results and all of them were granted
         boolean granted = grantResults.length > 0;
         for(int index = 0; index < grantResults.length; ++index) {
            if(grantResults[index] != PackageManager.PERMISSION_GRANTED) {
               granted = false;
               break;
            }
         }

         // The final false tells the WebView not to remember the decision, so later prompts ask
         // again.
         this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
         // Cleared so a later result with the same code falls through to the superclass.
         this.pendingGeoCallback = null;
         this.pendingGeoOrigin = null;
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.invokeWebViewMethod("onResume");
      // Sync resumes here after stopSync in onPause.
      CookieSyncManager.getInstance().startSync();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Lets onCreate restore history when no navigation page is passed.
      this.webView.saveState(outState);
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   protected void setContentView() {
      this.setContentView(R.layout.webview_main);
   }

   private final class ChromeClient extends WebChromeClient {
      @Override
      public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
         // Grants twice the estimated size; a 5 MB estimate raises the quota to 10 MB.
         quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
      }

      @Override
      public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
         if(Custompage669506.this.geolocationEnabled) {
            if(android.support.v4.content.ContextCompat.checkSelfPermission(Custompage669506.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Custompage669506.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
               callback.invoke(origin, true, false);
            } else {
               Custompage669506.this.pendingGeoCallback = callback;
               Custompage669506.this.pendingGeoOrigin = origin;
               // When neither permission needs an explanation, the system request is made straight
               // away.
               if(!ActivityCompat.shouldShowRequestPermissionRationale(Custompage669506.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage669506.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                  ActivityCompat.requestPermissions(Custompage669506.this, Custompage669506.locationPermissions, 1);
               } else {
                  // The dialog leads to the same system request on OK; cancel or dismissal denies
                  // the origin at once.
                  String message = Custompage669506.this.getString(R.string.location_permission_request);
                  DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                        // The negative button denies; it falls through to default's break. The
                        // positive button asks the system.
                        case DialogInterface.BUTTON_NEGATIVE:
                           Custompage669506.this.pendingGeoCallback.invoke(Custompage669506.this.pendingGeoOrigin, false, false);
                        default:
                           break;
                        case DialogInterface.BUTTON_POSITIVE:
                           ActivityCompat.requestPermissions(Custompage669506.this, Custompage669506.locationPermissions, 1);
                        }
                     }
                  };
                  DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                     @Override
                     public final void onCancel(DialogInterface dialog) {
                        Custompage669506.this.pendingGeoCallback.invoke(Custompage669506.this.pendingGeoOrigin, false, false);
                     }
                  };
                  (new android.support.v7.app.AlertDialog.Builder(Custompage669506.this)).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
               }
            }
         } else {
            // Geolocation disabled: every origin is denied and nothing is retained.
            callback.invoke(origin, false, false);
         }
      }
   }

   private final class PageViewClient extends WebViewClient {
      /**
       * Last URL this client handled or handed to another app; an about:blank load sends it on
       * again.
       */
      String lastUrl;

      private PageViewClient() {
         // Starts empty.
         this.lastUrl = "";
      }

      /**
       * Records the URI before starting so a later about:blank can send it on again; any exception
       * from building or starting the intent shows a toast and returns false.
       */
      private boolean openExternalUri(Uri uri, String scheme) {
         this.lastUrl = uri.toString();

         boolean started;
         try {
            Custompage669506.this.startActivity(DeviceUtils.createIntent(uri, scheme));
            started = true;
         } catch (Exception e) {
            Toast.makeText(Custompage669506.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            started = false;
         }

         return started;
      }

      /**
       * Returns true when the WebView must not load the URI itself, and false to let it load.
       * Checks run in order, so isMivorioUri takes precedence over every scheme test.
       */
      private boolean handleUrlOverride(WebView view, Uri uri) {
         String scheme = uri.getScheme();
         String url = uri.toString();
         if(UriUtils.isMivorioUri(uri)) {
            if(!DeviceUtils.openMivorioUri(Custompage669506.this, uri)) {
               Toast.makeText(Custompage669506.this.getApplicationContext(), Custompage669506.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
            }

            this.lastUrl = uri.toString();
         } else if("tel".equals(scheme)) {
            // tel links go to the dialer with the number filled in, not called.
            this.startActivityForUri("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
         } else if(!Custompage669506.this.openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            this.openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
         } else if("mailto".equals(scheme)) {
            this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
         } else if("geo".equals(scheme)) {
            this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
         } else if("market".equals(scheme)) {
            this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
         } else if("vnd.youtube".equals(scheme)) {
            this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
         } else {
            // Internal URIs load in the WebView and are recorded; any other URI is converted and
            // handed to a browser app, and the WebView loads nothing.
            if(Custompage669506.this.openExternally) {
               String externalUrl = null;
               Uri externalUri = null;
               try {
                  if(UriUtils.isInternalUri(uri)) {
                     this.lastUrl = url;
                     return false;
                  }

                  externalUri = IntentFactory.toExternalUri(uri);
                  externalUrl = externalUri.toString();

                  try {
                     DeviceUtils.openUrl(view.getContext(), externalUrl);
                  } catch (ActivityNotFoundException e) {
                     Toast.makeText(Custompage669506.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                  }

                  this.lastUrl = externalUrl;
                  return true;
               } catch (Exception e) {
                  // Opening failed; reported below
               }

               // Reached only when an exception left the try block. Internal URIs show a formatted
               // name; an external URI that was already converted is reported by its converted
               // form and recorded; otherwise the raw URI is shown.
               String displayText;
               if(UriUtils.isInternalUri(uri)) {
                  displayText = UriUtils.formatDisplayString(UriUtils.toDisplayString(uri));
               } else {
                  if(externalUri != null) {
                     Toast.makeText(Custompage669506.this.getApplicationContext(), Custompage669506.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                     this.lastUrl = externalUrl;
                     return true;
                  }

                  displayText = UriUtils.toDisplayString(uri);
               }

               Toast.makeText(Custompage669506.this.getApplicationContext(), Custompage669506.this.getString(R.string.failed_to_open_url, displayText), Toast.LENGTH_SHORT).show();
               this.lastUrl = url;
               return true;
            }

            // With openExternally false, the webkit asset URL loads without touching lastUrl,
            // about:blank sends the previous URL on again, and every other URL loads in the
            // WebView and is recorded.
            if(!"file:///android_asset/webkit/".equals(url)) {
               if("about:blank".equalsIgnoreCase(url)) {
                  // Re-dispatch the previous URL when it was handed to another app
                  Uri previousUri = Uri.parse(this.lastUrl);
                  boolean handledScheme;
                  if(previousUri != null) {
                     String previousScheme = previousUri.getScheme();
                     // These are the schemes the branches above send to other apps. A previous
                     // tel:123, for example, goes back through handleUrlOverride and opens the
                     // dialer again; any other previous URL loads in the WebView.
                     if(!"mivorio".equals(previousScheme) && !"tel".equals(previousScheme) && !"mailto".equals(previousScheme) && !"geo".equals(previousScheme) && !"market".equals(previousScheme) && !"vnd.youtube".equals(previousScheme) && !"sms".equals(previousScheme) && !"smsto".equals(previousScheme)) {
                        handledScheme = false;
                     } else {
                        handledScheme = true;
                     }
                  } else {
                     handledScheme = false;
                  }

                  if(handledScheme) {
                     this.handleUrlOverride(view, previousUri);
                  } else {
                     view.loadUrl(this.lastUrl);
                  }

                  // The blank page itself is never loaded.
                  return true;
               }

               this.lastUrl = url;
               return false;
            }

            return false;
         }

         // Every scheme-specific branch returns true, so the WebView never loads those URIs.
         return true;
      }

      /**
       * Records the URI first, so lastUrl is updated even when starting fails; any exception gives
       * false and a toast, unless errorMessageId is 0.
       */
      private boolean startActivityForUri(String action, Uri uri, int errorMessageId) {
         this.lastUrl = uri.toString();

         boolean started;
         try {
            Intent intent = new Intent(action, uri);
            Custompage669506.this.startActivity(intent);
            started = true;
         } catch (Exception e) {
            started = false;
            if(errorMessageId != 0) {
               Toast.makeText(Custompage669506.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
            }
         }

         return started;
      }

      @Override
      public final void onLoadResource(WebView view, String url) {
      }

      @Override
      public final void onPageFinished(WebView view, String url) {
         // Clears the loading flag and restores the plain refresh item, then writes cookies to
         // storage.
         Custompage669506.this.pageLoading = false;
         if(Custompage669506.this.refreshItem != null) {
            android.support.v4.view.MenuItemCompat.setActionView(Custompage669506.this.refreshItem, null);
         }

         CookieSyncManager.getInstance().sync();
      }

      @Override
      public final void onPageStarted(WebView view, String url, Bitmap favicon) {
         // Starts the progress indicator, if the menu already exists.
         Custompage669506.this.pageLoading = true;
         Custompage669506.this.animateRefreshItem();
      }

      @Override
      public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      }

      @Override
      public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         return super.shouldInterceptRequest(view, url);
      }

      @Override
      @TargetApi(Build.VERSION_CODES.N)
      public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
         // Used from API 24; takes the same route as the string variant.
         return this.handleUrlOverride(view, request.getUrl());
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
         boolean handled;
         // A null or empty URL is stored as lastUrl and swallowed without loading.
         if(url != null && !url.equals("")) {
            handled = this.handleUrlOverride(view, Uri.parse(url));
         } else {
            this.lastUrl = url;
            handled = true;
         }

         return handled;
      }
   }
}
