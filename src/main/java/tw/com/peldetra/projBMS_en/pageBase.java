/*
 * Base activity that every page extends. onCreate makes the window full screen, installs the
 * shared page_base frame, measures the screen and then calls runOnCreate, where a subclass
 * inflates its own layout and styles the title bar. onResume and onDestroy likewise end in
 * runOnResume and runOnDestory, and both the back key and the left button lead to onKeyDown_Back.
 * The helpers cover connectivity and location checks, a progress spinner, dialogs, and a tab
 * switcher that shows one child view at a time.
 */
package tw.com.peldetra.projBMS_en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.peldetra.projBMS_en.utility.ViewAdjuster;

public abstract class pageBase extends Activity {
    /**
     * Screen width and height in pixels, set in onCreate before runOnCreate, so setBaseContentView
     * and setTabController see the real size.
     */
    protected int iWidth;
    protected int iHeight;
    private ProgressDialog progressDialog = null;
    private ImageView ivTitleBackgorund;
    private ImageView ivBaseBackground;
    
    //ImageViews whose bitmaps are released on destroy
  	protected List<ImageView> lstIV = new ArrayList<ImageView>();
    
    /**
     * Returns true only when an active network exists and reports itself connected; having no
     * active network counts as offline.
     */
    protected boolean checkNetworkStatus() {
    	ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		} else {
			return false;
		}
    }
    
    protected boolean checkLocateStatus() {
    	LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	   	if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
	   	{
	   		return true;
	   	} else {
	   		return false;
	   	}
    }
    
    protected void hideTitleContent() {
    	RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
    	rlTitle.setVisibility(View.GONE);
    }
    
    /**
     * Shows an indeterminate, cancelable spinner. A second call overwrites the field, so
     * DisableProgress can only dismiss the latest spinner, and it must not be called before this
     * method.
     */
    protected void EnableProgress(String Title, String Message) {
		progressDialog = ProgressDialog.show(this, Title, Message, true, true);
	}
	
	protected void DisableProgress() {
		progressDialog.dismiss();
	}
    
    /**
     * The dialog is returned unshown, so the caller must call show(). A button is added only when
     * its listener is non-null. The positive button is labelled with posMessage and the negative
     * one with negMessage. An iconResId of 0 or less means no icon.
     */
    protected AlertDialog showDefaultDialog(int iconResId, String title, String message, String posMessage, String negMessage, DialogInterface.OnClickListener btnOK, DialogInterface.OnClickListener btnCancel) {
		
		AlertDialog.Builder defaultDailog= new AlertDialog.Builder(this).setTitle(title).setMessage(message);
		
		if (iconResId>0)
			defaultDailog.setIcon(iconResId);
		
		if (btnOK != null)
			defaultDailog.setPositiveButton(posMessage, btnOK);
		
		if (btnCancel != null)
			defaultDailog.setNegativeButton(negMessage, btnCancel);
		
		return defaultDailog.create();
	}
	
	/**
	 * Builds a borderless, title-less dialog from a layout resource and returns it without showing
	 * it.
	 */
	protected Dialog showCustomDialog(int bkResId) {
		Dialog customDialog = new Dialog(this);
		Window window = customDialog.getWindow();
    	window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND); 
    	window.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        // requestFeature has to run before setContentView below, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE); //Hidden the title Bar
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    	
    	LayoutInflater  linflater= LayoutInflater.from(this);
		View verifyView = linflater.inflate(bkResId, null);
		customDialog.setContentView(verifyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		return customDialog;
	}
    
    /**
     * Needs onCreate to have installed page_base first. Inflates the page layout into
     * llBaseContent, then hands the whole rlBaseMain tree, shared title bar included, to
     * ViewAdjuster.resetViewChild, built from the fixed pair 480 and 800 and the measured screen
     * size.
     */
    protected void setBaseContentView(int iRes) {
    	LayoutInflater linflater = LayoutInflater.from(this);
    	View vContent = linflater.inflate(iRes, null);
    	LinearLayout llBaseMain = (LinearLayout) findViewById(R.id.llBaseContent);
    	llBaseMain.addView(vContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	RelativeLayout rlBaseMain = (RelativeLayout) findViewById(R.id.rlBaseMain);
    	ViewAdjuster viewAdjuster = new ViewAdjuster(480, 800, this.iWidth, this.iHeight);
    	viewAdjuster.resetViewChild(this, rlBaseMain);
    }
    
    protected void setTitleBackground(int iRes) {
    	ivTitleBackgorund = (ImageView) findViewById(R.id.ivTitleBackground);
    	ivTitleBackgorund.setBackgroundResource(iRes);
    }

    protected void setBaseBackgound(int iRes) {
    	ivBaseBackground = (ImageView) findViewById(R.id.ivBaseBackground);
    	ivBaseBackground.setImageResource(iRes);
    	System.gc();
    }

    protected void setTitle(String title) {
    	TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
    	tvTitle.setText(title);
    }
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature must come before setContentView, so the title bar is removed before
        // page_base is installed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.page_base);
        
        // The size is read before runOnCreate so that subclass layout code can rely on iWidth and
        // iHeight.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.iWidth = display.getWidth();
        this.iHeight = display.getHeight();
    	
        System.gc();
        
       	// Subclass setup runs last, after page_base exists, so its lookups of ids such as tvTitle
       	// and rlTitle can resolve.
       	runOnCreate();
    }

  	/**
  	 * Shows the left slot of the title bar and makes its button act like the back key: it drops
  	 * the background view references and then calls onKeyDown_Back.
  	 */
  	protected void setLeftFunc(final String strBtnWord) {
  		RelativeLayout rlLeftFunc = (RelativeLayout) findViewById(R.id.rlLeftFunc);
  		rlLeftFunc.setVisibility(View.VISIBLE);
  		
  		Button btnFunLeft = (Button) findViewById(R.id.btnFunLeft);
  		btnFunLeft.setText(strBtnWord);
		btnFunLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pageBase.this.recycleImageView();
				onKeyDown_Back();
			}
		});
    }
  	
  	protected void setFuncTextColor(int iRes) {
  		Button btnFunRight = (Button) findViewById(R.id.btnFunRight);
  		Button btnFunLeft = (Button) findViewById(R.id.btnFunLeft);
  		
  		btnFunRight.setTextColor(iRes);
  		btnFunLeft.setTextColor(iRes);
      }
  	
    protected void onResume() {
       	super.onResume();
       	runOnResume();
    }

    protected void onDestroy() {
       	super.onDestroy();
       	// This runs after super.onDestroy and before the subclass hook, so runOnDestory sees the
       	// registered images already cleared.
       	for (final ImageView obj : lstIV) {
       		obj.setImageBitmap(null);
       	}
       	runOnDestory();
    }
   
    /**
     * Each tab view goes through ViewAdjuster and is added to fill rlTabContent. Button i in
     * lstTabButton shows view i, so both lists must be in the same order. The first tab is shown
     * straight away, so lstTabView must not be empty.
     */
    protected void setTabController(final RelativeLayout rlTabContent, final List<ImageButton> lstTabButton, final List<View> lstTabView) {
    	for (View obj : lstTabView) {
    		ViewAdjuster viewAdjuster = new ViewAdjuster(480, 800, this.iWidth, this.iHeight);
			viewAdjuster.resetViewChild(this, (ViewGroup) obj);
			rlTabContent.addView(obj, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	}
    	for (final ImageButton btn : lstTabButton) {
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// indexOf returns the button's first position, so a button listed twice always
					// maps to its first index.
					controlSubView(lstTabButton.indexOf(btn), lstTabView);
				}
			});
		}
		controlSubView(0, lstTabView);
	}
	
	/**
	 * Hides every tab with INVISIBLE, which keeps its layout space, then shows the chosen one and
	 * passes its index to runTabChange. With three views and index 2, views 0 and 1 end up
	 * invisible and view 2 visible.
	 */
	private void controlSubView(int index, List<View> lstTabView) {
		for (View obj : lstTabView) {
			obj.setVisibility(View.INVISIBLE);
		}
		lstTabView.get(index).setVisibility(View.VISIBLE);
		runTabChange(index);
	}
    
   	public boolean onKeyDown ( int keyCode, KeyEvent event ){
   		switch ( keyCode )  {
   		 case KeyEvent.KEYCODE_BACK:
   			 pageBase.this.recycleImageView();
   			 onKeyDown_Back();
   		 	break;
   		 }
   		 return false;		
   	}
   	
   	/**
   	 * Only drops this activity's references to the two background views; the views stay in the
   	 * layout.
   	 */
   	private void recycleImageView() {
   		if (ivTitleBackgorund!=null) {
   			ivTitleBackgorund=null;
   		}
   		if (ivBaseBackground!=null) {
   		ivBaseBackground=null;
  		}
   	}
   	
   	protected abstract void onKeyDown_Back();
    protected abstract void runOnResume();
    protected abstract void runOnDestory();
    protected abstract void runOnCreate();
    protected abstract void runTabChange(int iIndex);
    protected abstract void runFunRight();
    protected abstract void runFunLeft();
}
