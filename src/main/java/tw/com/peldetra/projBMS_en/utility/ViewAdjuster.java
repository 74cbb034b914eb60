/*
 * Rescales views and loads or releases their images by walking a view tree recursively. The
 * constructor fixes one ratio, the new screen width over the design width. resetViewChild
 * multiplies text sizes and paddings by that ratio, resetImageUnit loads drawables named in view
 * tags, and releaseImageUnit clears images and backgrounds. Each child is fetched again by its id
 * through findViewById, and the instanceof checks skip a null result.
 */
package tw.com.peldetra.projBMS_en.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.InputStream;

public class ViewAdjuster {
	private float fScreenRatio=0.0f; 
	
	public ViewAdjuster(int iOriginalWidth,int iOriginalHeight,int iScreenWidth,int iScreenHeight){
		// Only the widths count; the heights are ignored. E.g. a 480 design width on a 720 screen
		// gives 1.5.
		fScreenRatio=(float)iScreenWidth/iOriginalWidth;
	}
	

	public void resetImageUnit(Context context,ViewGroup vg) {
		int iChildCount = vg.getChildCount();

		for(int i=0; i<iChildCount; i++) {
			// The lookup returns the first view with this id in vg's subtree, which can be a
			// different view when ids repeat.
			View oj = vg.findViewById(vg.getChildAt(i).getId());
			if(oj instanceof View) {					//child
				if(oj instanceof ImageView) {				//child is Image view
					ImageView ivOJ=(ImageView)oj;			//set Imageview's image by tag
					// The tag holds a drawable resource name, resolved against this package; a
					// null tag leaves the image unchanged.
					String strImageName=(String)ivOJ.getTag();
					if(strImageName !=null){
						int drawableResourceId = context.getResources().getIdentifier(strImageName, "drawable", context.getPackageName());
						ivOJ.setImageBitmap(readBitmap(context, drawableResourceId,1));
					}
				} else if(oj instanceof ViewGroup) {		//not ImageView(recursive)
					ViewGroup vgOJ=(ViewGroup)oj;
					String strViewGroupName=(String)vgOJ.getTag();
					if(strViewGroupName !=null){
						int drawableResourceId = context.getResources().getIdentifier(strViewGroupName, "drawable", context.getPackageName());
						// A ViewGroup's tag names its background drawable; the group is walked
						// recursively whether or not it has a tag.
						vgOJ.setBackgroundDrawable(new BitmapDrawable(readBitmap(context, drawableResourceId,1)));
					}
					resetImageUnit(context,vgOJ);
				}
			}
		}
	}
		
		
    /**
     * Sample size 1 decodes at full size and 2 halves each side; a decoding error is printed and
     * null is returned.
     */
    public Bitmap readBitmap(Context context, int resId,int sample){ 
		BitmapFactory.Options opt=new BitmapFactory.Options(); 
		opt.inPreferredConfig=Bitmap.Config.ARGB_8888; 
		opt.inPurgeable=true; 
		opt.inInputShareable=true;
		opt.inSampleSize=sample;
		Bitmap bm=null;
		InputStream is=null;
		try
		{ 
			is=context.getResources().openRawResource(resId); 
			bm=BitmapFactory.decodeStream(is,null,opt);
			is.close();
		}
			catch(Exception e){e.printStackTrace();} 
			return bm; 
	} 
		
    
    public void releaseImageUnit(Context context,ViewGroup vg) {
			// A null group returns at once.
			if(vg !=null){
			int iChildCount = vg.getChildCount();

			for(int i=0; i<iChildCount; i++) {
				View oj = vg.findViewById(vg.getChildAt(i).getId());
				if(oj instanceof View) {					//child
					if(oj instanceof ImageView) {				//child is Image view
						ImageView ivOJ=(ImageView)oj;
						// Clearing the image and background of ImageViews, and the backgrounds of
						// all other views, drops their references to loaded bitmaps.
						ivOJ.setImageBitmap(null);
						ivOJ.setBackgroundDrawable(null);
					} else if(oj instanceof ViewGroup) {		//not ImageView(recursive)
						ViewGroup vgOJ=(ViewGroup)oj;
						vgOJ.setBackgroundDrawable(null);
						releaseImageUnit(context,vgOJ);
					} else {
						oj.setBackgroundDrawable(null);
					}
				}
			}
			  
		}
	 }
	
	
	
	
	/*
	 * load the size & position to View by recursive
	 */
	public void resetViewChild(Context context,ViewGroup vg) {
		int iChildCount = vg.getChildCount();
		for(int i=0; i<iChildCount; i++) {
				View oj = vg.findViewById(vg.getChildAt(i).getId());	//specifies the target child
				 // Only these four container types are entered; any other ViewGroup falls through
				 // and is scaled as a single view.
				 if(oj instanceof RelativeLayout){
					resetViewChild(context,(ViewGroup)oj);
				} else if(oj instanceof LinearLayout){
					resetViewChild(context,(ViewGroup)oj);
				} else if(oj instanceof TableLayout){
					resetViewChild(context,(ViewGroup)oj);
				} else if(oj instanceof ScrollView) {
					resetViewChild(context,(ViewGroup)oj);
				} else {
					View v=oj;														//specifies the target View
					if (v!=null) {
						if (oj instanceof TextView) {					
							TextView tv=(TextView) oj;
							// Pixels, which match getTextSize(), so density is not applied
							// again. For example, 20 px * 1.5 = 30 px.
							tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize()*fScreenRatio);		//adjust font size
							
							if (tv.getTypeface()!=null){            							//判斷是否有粗體字
								if (tv.getTypeface().isBold()){
									TextPaint mTextPaint = tv.getPaint(); 
									mTextPaint.setFakeBoldText(true);
								}
							}
						}
						// Padding is scaled only when some side is positive, truncating toward
						// zero: 5 px at a ratio of 1.5 becomes 7. Calling this method twice scales
						// again, to 2.25 overall.
						if(v.getPaddingTop()>0 || v.getPaddingLeft()>0 || v.getPaddingRight()>0 ||v.getPaddingBottom()>0){									//有四邊填空則進行處理
							v.setPadding((int)(v.getPaddingLeft()*fScreenRatio), (int)(v.getPaddingTop()*fScreenRatio), (int)(v.getPaddingRight()*fScreenRatio), (int)(v.getPaddingBottom()*fScreenRatio));//adjust 4 padding
						}						
					}
				}
			}
	}

}
