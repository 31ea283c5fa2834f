/*
 * Shows one in-app web page in a WebView and decides where each navigation goes. App-scheme, dial,
 * SMS, mail, map, store and video links are handed to other activities through intents, and every
 * other URL loads in the WebView. The web client records each routed URL in lastUrl so that a
 * later about:blank navigation can replay it. The chrome client answers geolocation prompts. When
 * runtime location permission is missing, it stores the origin and callback in shared fields,
 * which the dialog listeners or onRequestPermissionsResult answer later. onCreate configures the
 * WebView and picks the first page, and the lifecycle methods pause, resume, destroy and save the
 * WebView alongside cookie syncing.
 */
package com.mivorio.dev604137.app605245;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Relies on the MivorioActivity base for toolbar, analytics, parent navigation and delayed ad
 * loading, which it drives through the overrides below.
 */
public class Custompage669509 extends MivorioActivity {
    WebView webView;

	/**
	 * Stays null until onCreateOptionsMenu runs, so every use checks it first; a page can start
	 * loading before the menu exists.
	 */
	MenuItem refreshItem;
	
	/**
	 * -1 marks the index as not yet resolved; onCreate fills it in only while it still holds that
	 * value.
	 */
	int activityIndex = -1;

	private int savedIndex = -1;
	
	/**
	 * Nothing in this class sets it to true. With false, SMS links go to openExternalUri and
	 * handleUrl skips its external-linking branch.
	 */
	private boolean externalHandling = false;
	/**
	 * True from onPageStarted to onPageFinished, so a menu built during a load still shows the
	 * spinner.
	 */
	private boolean loading = false;
	/**
	 * While false, onCreate leaves the WebView geolocation setting alone and the chrome client
	 * denies every prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
	 */
	private boolean zoomEnabled = true;
	
	/**
	 * Together with pendingOrigin, holds the one geolocation request waiting for a permission
	 * answer; a newer prompt overwrites both, and they are cleared once answered.
	 */
	private GeolocationPermissions.Callback pendingCallback = null;
	private String pendingOrigin = null;
	
	private final static String MIVORIO_URI_SCHEME = "mivorio";
	private final static String MIVORIO_NAVIGATION_PAGE_PREFIX = "file:///android_asset/" + "Custompage669509";

    /**
     * Fine and coarse location are requested together under request code 1, the code
     * onRequestPermissionsResult looks for.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	
	/**
	 * Static, so one instance is shared by every activity of this class; used here only by
	 * isParentReachable.
	 */
	private static ParentHelper helper = new ParentHelper();
	
	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * The last URL this client routed or loaded, starting empty; the about:blank case in
		 * handleUrl replays it.
		 */
		String lastUrl = "";

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	// Set before the spinner starts so onCreateOptionsMenu sees a load in progress if the
	    	// menu is built afterwards.
	    	loading = true;
	    	startRefreshAnimation();
	    }
	    
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// A null or empty URL is recorded and returns true, so the WebView loads nothing for
	    	// it.
	    	if (url != null && !url.equals("")) {
	    		Uri uri = Uri.parse(url);
	    		return handleUrl(view, uri);
	    	} else {
		    	lastUrl = url;
		    	return true;
	    	}
	    }
	    
	    @TargetApi(Build.VERSION_CODES.N) @Override
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	    	// The request-based overload used from Android N on applies the same routing through
	    	// handleUrl.
	    	return handleUrl(view, request.getUrl());
	    }
	    
		/**
		 * Returns true when the URL was taken by the app or swallowed, and false to let the
		 * WebView load it. The order of checks matters: app-scheme links come first, then tel,
		 * sms/smsto, mailto, geo, market and vnd.youtube, then external mode, and finally the
		 * webkit asset and about:blank cases.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			// Mivorio links are opened by the app itself
			if (UriUtils.isMivorioUri(uri)) {
                // Both outcomes return true, so an app-scheme link never reaches the WebView even
                // when opening it fails.
                if (DeviceUtils.openMivorioUri(Custompage669509.this, uri)) {
                    lastUrl = uri.toString();
                    return true;
                } else {
                    CharSequence msgText = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri));
                    Toast.makeText(getApplicationContext(), msgText, Toast.LENGTH_SHORT).show();
                    lastUrl = uri.toString();
                    return true;
                }
			}
			
			if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				startIntentSafely(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			
			// SMS links are opened directly unless external handling is on
			if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				// Uses DeviceUtils.createIntent, which is given the scheme, instead of a plain
				// ACTION_VIEW intent.
				openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}
			
			if ("mailto".equals(scheme)) {
				startIntentSafely(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			
			if ("geo".equals(scheme)) {
				startIntentSafely(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			
			if ("market".equals(scheme)) {
				startIntentSafely(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			
			if ("vnd.youtube".equals(scheme)) {
				startIntentSafely(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			
			if (externalHandling) {
				// We are in external linking mode
				Uri externalUri = null;
				try {
					// URLs that stay in the WebView are not handled here
					if (UriUtils.isInternalUri(uri)) {
						lastUrl = url;
						return false;
					}
					externalUri = IntentFactory.toExternalUri(uri);
					String externalUrl = externalUri.toString();
					try {
						// A missing handler only produces a toast; the link still counts as
						// handled and is recorded.
						DeviceUtils.openUrl(view.getContext(), externalUrl);
					} catch (android.content.ActivityNotFoundException e) {
						CharSequence msgText = getString(R.string.no_app_found_to_open_url);
						Toast.makeText(getApplicationContext(), msgText, Toast.LENGTH_SHORT).show();
					}
					lastUrl = externalUrl;
					return true;
				} catch (Exception e) {
                    CharSequence msgText;
					if (UriUtils.isInternalUri(uri)) {
                        msgText = getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.toDisplayString(uri)));
					} else {
						if (externalUri != null) {
                            msgText = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri));
                            Toast.makeText(getApplicationContext(), msgText, Toast.LENGTH_SHORT).show();
							lastUrl = externalUri.toString();
							return true;
						} else {
                            msgText = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri));
						}
					}
					Toast.makeText(getApplicationContext(), msgText, Toast.LENGTH_SHORT).show();
					lastUrl = url;
					return true;
				}
			}

            // The WebKit asset directory URL loads in the WebView without being recorded in
            // lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) {
            	return false;
            }
                        
            // A blank page is never shown. The last URL is replayed instead, and the method
            // returns true. An intercepted scheme goes back through handleUrl so its app opens
            // again, and anything else is reloaded into the WebView.
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean reloadInterceptingUrl = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    // Lists the same schemes this method sends to other apps above.
                    if (MIVORIO_URI_SCHEME.equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        reloadInterceptingUrl = true;
                    }
                }
                if (reloadInterceptingUrl) {
                    handleUrl(view, lastUri);
                } else {
                	view.loadUrl(lastUrl);
                }
            } else {
            	// Every remaining URL is recorded and loaded normally.
            	lastUrl = url;
            	return false;
            }
            
            return true;
		}
		
		/**
		 * Records the URL before trying, so an about:blank replay can find it even when the launch
		 * fails. Any exception shows the given toast, unless its id is 0, and returns false.
		 */
		private boolean startIntentSafely(String action, Uri uri, int failedMessageResourceId) {
	    	lastUrl = uri.toString();
    		try {
    			Intent intent = new Intent(action, uri);
    			startActivity(intent);
    		} catch (Exception e) {
    			if (failedMessageResourceId != 0) {
    				Toast.makeText(getApplicationContext(), failedMessageResourceId, Toast.LENGTH_SHORT).show();
    			}
    			return false;
    		}
    		return true;
		}
		
		/**
		 * Like startIntentSafely, but the intent comes from DeviceUtils, and a failure always
		 * shows the generic no-app toast.
		 */
		private boolean openExternalUri(Uri uri, String scheme) {
	    	lastUrl = uri.toString();
    		try {
    			Intent intent = DeviceUtils.createIntent(uri, scheme);
    			startActivity(intent);
    		} catch (Exception e) {
    	    	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    	    	return false;
    		}
    		return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
		
		@Override
	    public void onPageFinished(WebView view, String url) {
	    	// Clears the loading flag and removes the spinner action view that
	    	// startRefreshAnimation installed.
	    	loading = false;
	    	if (refreshItem != null) {
	    		android.support.v4.view.MenuItemCompat.setActionView(refreshItem, null);
	    	}

	    	// Pushes cookies from this page load to persistent storage without waiting for the
	    	// next periodic sync.
	    	CookieSyncManager.getInstance().sync();
	    }
	    
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
	    }
	    
	    @Override
	    public void onLoadResource(WebView view, String url) {
	    }
	}
	
	private final class CustomChromeClient extends WebChromeClient {
	    @Override
	    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
	        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) 
	    {
	        // Grants twice the estimated size; an estimate of 5 MB is granted 10 MB.
	        quotaUpdater.updateQuota(estimatedSize * 2);
	    }
	    
	    @Override
	    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
	    	if (geolocationEnabled) {
	    	    // With both permissions already granted, the origin is allowed at once. The third
	    	    // argument is false, so WebView does not retain the decision.
	    	    if (ContextCompat.checkSelfPermission(Custompage669509.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage669509.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
	    	        callback.invoke(origin, true, false);
	    	    } else {
	    	    	// Stored so that whichever path answers later (dialog cancel, negative button,
	    	    	// or the permission result) can reply to this origin.
	    	    	pendingCallback = callback;
	    	    	pendingOrigin = origin;
		    	    // When Android advises a rationale for either permission, a dialog is shown
		    	    // first. OK requests the permissions, while Cancel or dismissing the dialog
		    	    // denies the origin.
		    	    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage669509.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage669509.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
		    	    	// show disclosure
		    	    	String msg = getString(R.string.location_permission_request);
		    	        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		    	            public void onClick(DialogInterface dialog, int which) {
		    	                  switch (which){
		    	                  case DialogInterface.BUTTON_POSITIVE:
		    	                	  // Prompt for the location permission
				        	          android.support.v4.app.ActivityCompat.requestPermissions(Custompage669509.this, locationPermissions, 1);
		    	                	  break;
		    	                  case DialogInterface.BUTTON_NEGATIVE:
		    	                	  pendingCallback.invoke(pendingOrigin, false, false);
		    	                      break;
		    	                  }
		    	            }
		    	        };
		              	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface arg0) {
								pendingCallback.invoke(pendingOrigin, false, false);
							}
						};

		              	android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage669509.this);
						builder.setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
		
		    	    } else {
		        	    // do the prompt
		        	    android.support.v4.app.ActivityCompat.requestPermissions(Custompage669509.this, locationPermissions, 1);
		        	}
	    	    }
	    	} else {
	    		// With geolocation disabled, every origin is denied without a prompt.
	    		callback.invoke(origin, false, false);
	    	}
		} 
	};
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes, or with no request pending, are left to the superclass.
		if (requestCode != 1 || pendingCallback == null || pendingOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		
		// Location is allowed only if every requested permission was granted
		boolean result = true;
        // An empty result array, which Android returns when the request is interrupted, counts as
        // denied. So does any single denial: [GRANTED, DENIED] gives false.
        if (grantResults.length > 0) {
        	for (int v : grantResults) {
                if (v != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        } else {
        	result = false;
        }
        // Answers the stored origin and then clears the fields, so a repeated result falls through
        // to the superclass check above.
        pendingCallback.invoke(pendingOrigin, result, false);
        pendingCallback = null;
        pendingOrigin = null;
	}
	
	// Calls a no-argument WebView method by name, ignoring it if unavailable
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
			    @SuppressWarnings("rawtypes")
				Class[] noParameters = {};
				Method method = WebView.class.getMethod(name, noParameters);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Intentionally empty
			} catch (IllegalAccessException e) {
				// Intentionally empty
			} catch (InvocationTargetException e) {
				// Intentionally empty
			}
		}
	}
	
	@Override
	protected void setContentView() {
		// The layout must provide the webView1 and contentAdLayout views that onCreate looks up.
		setContentView(R.layout.webview_main);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage669509_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The index is resolved only while it still holds the -1 default.
        if (this.activityIndex == -1) {
            this.activityIndex = ActivityIdResolver.resolve(this);
        }
        
        setToolbarTitle(R.string.Custompage669509_activity_title);

        // Created before anything calls CookieSyncManager.getInstance(), as onPageFinished,
        // onPause and onResume do.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomChromeClient());

        // Only a true value is written; otherwise the WebView keeps its default.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(geolocationEnabled);
        }
        
        // Use the customized WebView Client here.
        webView.setWebViewClient(new CustomWebViewClient());

        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
        //Set up HTML5 database operations
		webView.getSettings().setDatabaseEnabled(true);
		// Builds the database path from the package name under /data/data.
		webView.getSettings().setDatabasePath("/data/data/"+this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, lets HTTPS pages load some HTTP content and accepts third-party
            // cookies for this WebView.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Plugins are turned on only for API levels above ECLAIR_MR1.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        
        // Control the zoom as configured
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons; pinch zoom still works whenever built-in zoom is
        // enabled.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // A download is first offered to an app that views its URL with the given MIME type; if
        // none exists, DeviceUtils opens the URL instead.
        webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
				try  {
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					DeviceUtils.openUrl(webView.getContext(), url);
				}
			}
        });

        // Retrieve the URL if one was specified
        String webViewUrl = "";
        Intent intent = getIntent();
		if (intent != null) {
			webViewUrl = intent.getStringExtra("com.mivorio.dev604137.app605245.NAVIGATION_PAGE");
		}
		
		// The first page is chosen in this order: a non-empty navigation extra, then saved WebView
		// state, then the default content string. Saved state is ignored when an extra is present.
		if (webViewUrl != null && !webViewUrl.equals("")) {
			String nexturi = MIVORIO_NAVIGATION_PAGE_PREFIX + webViewUrl;
			webView.loadUrl(nexturi);
		} else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage669509_webview_content));
            }
		}

        // The content ad is loaded here and again by onDelayedAdLoad.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate( R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// The menu can be built after a page has started loading, so the spinner is restored from
		// the flag.
		if (loading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.refresh:
			if (webView != null) {
				// Reloading fires onPageStarted, which shows the spinner again.
				webView.reload();
			}
			
			return true;

        }
        return super.onOptionsItemSelected(item);
    }
	
	final protected void startRefreshAnimation()
    {
        if (refreshItem != null) {
        	// Replaces the refresh icon with a progress layout until onPageFinished clears it.
        	android.support.v4.view.MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the WebView can go back and do it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Let the default activity handle the rest.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.Placement.CONTENT);
	}
    
    @Override
	public void onBackPressed() { 
    	super.onBackPressed();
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
    protected void onPause() {
        super.onPause();
        // Pauses the WebView, then stops cookie syncing; onResume reverses both.
        invokeWebViewMethod("onPause");
        
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
    }
    
    @Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown runs.
		webView.destroy();
		super.onDestroy();
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    	// Save the state of the WebView.
    	webView.saveState(outState);
    }
}
