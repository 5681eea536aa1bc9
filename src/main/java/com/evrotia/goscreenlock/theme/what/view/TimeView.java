/*
 * Draws a clock time either as text with a Paint or as a row of digit images looked up by name
 * through Global.getDrawable. A caller builds it with an image name (empty for text), calls
 * setTimeFormat to pick hours, minutes, AM/PM or all parts, which loads the image sets, and then
 * passes time strings to setTime or setNowTime. setTime turns each new string into either text
 * pieces or an ordered list of image indices, and caches the width and height that onMeasure
 * reports. onDraw only paints from that cached state. An image set that fails to load falls back
 * to plain digit images, and once those prove incomplete onDraw draws nothing.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.what.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimeView extends ImageView {

	/**
	 * Indices into mTimeFormat; setTimeFormat stores the matched index in mTimeFormatType.
	 */
	private static final int TIME_FORMAT_HOUR = 0;
	private static final int TIME_FORMAT_MINUTE = 1;
	private static final int TIME_FORMAT_APM = 2;
	private static final int TIME_FORMAT_ALL = 3;
	/**
	 * setNowTime uses entry 1 when mTime24 is 1 and entry 0 otherwise; in either result, positions
	 * 0-4 hold the two hour digits, the colon and the two minute digits that setTime and
	 * setDrawImgIDList slice.
	 */
	public static String[] mStrTimeFormat = { "hh:mm a", "kk:mm" };
	/**
	 * Format names accepted by setTimeFormat; a name that matches none leaves the type unchanged.
	 */
	private static String[] mTimeFormat = {"HH", "MM", "A", "HH:MM A"};
	
	/**
	 * Defaults to all parts, but image sets are loaded only when setTimeFormat runs.
	 */
	private int mTimeFormatType = TIME_FORMAT_ALL;
	
	/**
	 * Plain digit images 0-9, used by every position as the fallback; initNormalBitmap fills it
	 * only while it is still null.
	 */
	private ArrayList<Bitmap> mBitmapList;
	/**
	 * Per-position digit images, each indexed by digit 0-9 with a parallel width list; an empty or
	 * null list sends that position to the plain digits.
	 */
	private ArrayList<Bitmap> mBitmapHoursOneList;
	private ArrayList<Bitmap> mBitmapHoursTwoList;
	private ArrayList<Bitmap> mBitmapMinuteOneList;
	private ArrayList<Bitmap> mBitmapMinuteTwoList;
	/**
	 * The AM image sits in slot 0 and the PM image in slot 1, addressed as draw indices 60 and 61.
	 */
	private ArrayList<Bitmap> mBitmapSymbolList;
	private Bitmap mTimeDotBitmap = null;
	private int mTimeDotWidth = 0;
	/**
	 * Draw indices in left-to-right order: 0-9 plain digit, 10-19 first hour digit, 20-29 second
	 * hour digit, 30-39 the dot, 40-49 first minute digit, 50-59 second minute digit, 60-69 AM/PM;
	 * the ones place picks the image within its set.
	 */
	private ArrayList<Integer> mDrawImgIDList;
	private ArrayList<Integer> mBitmapWidthList;
	private ArrayList<Integer> mBitmapHoursOneWidthList;
	private ArrayList<Integer> mBitmapHoursTwoWidthList;
	private ArrayList<Integer> mBitmapMinuteOneWidthList;
	private ArrayList<Integer> mBitmapMinuteTwoWidthList;
	private ArrayList<Integer> mBitmapSymbolWidthList;
	/**
	 * Last time string set; setTime does nothing for an equal string, and onDraw draws nothing
	 * while it is shorter than five characters.
	 */
	private String mTime = "00:00";
	/**
	 * 1 means 24-hour with no AM/PM. The text path adds AM/PM only for 0, and the image path adds
	 * it for any value but 1.
	 */
	private int mTime24 = 0;
	/**
	 * Height reported by onMeasure: the tallest loaded image in image mode, or a font-metric
	 * height from setTime in text mode, where it is also the text baseline.
	 */
	private int mViewHeight = 0;
	private int mViewWidth = 0;
	private String mImageFileName = null;
	/**
	 * True when an image name was given; selects image drawing over text drawing.
	 */
	private boolean mPicDraw = true;
	private Paint mPaint;
	private int mFontSize = 16;
	private int mFontColor = 0xFFFFFFFF;
	/**
	 * Where setTime places the AM/PM text: x just right of the main text, y a baseline at the top
	 * or bottom.
	 */
	private int mAmpmPosX = 0;
	private int mAmpmPosY = 0;
	/**
	 * Slice of mTime drawn as the main text; mAmpmTime holds the part after position 6, or a
	 * Chinese label when mChFlag is set.
	 */
	private String mRealTime = null;
	private String mAmpmTime = null;

	/**
	 * Read once in the constructor and used only for the text-mode AM/PM labels; the image loader
	 * asks Global.isChinese again.
	 */
	private boolean mChFlag = true;
	/**
	 * Cleared when a needed plain digit image is missing, and never set back to true, so onDraw
	 * stops drawing for good.
	 */
	private boolean mIsImgEnough = true;
	private Context mContext = null;
	/**
	 * A null or empty name selects text mode with a left-aligned default typeface; any other name
	 * becomes the prefix for every image lookup. No images are loaded here.
	 */
	public TimeView(Context context, String FileName, int Time24) {
		super(context);
		mContext = context;
		if(Global.isChinese(context)){
			mChFlag = true;
		} else {
			mChFlag = false;
		}
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		if (FileName == null || FileName.length() < 1) { 
			mPicDraw = false;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setTextSize(mFontSize);
			mPaint.setTypeface(Typeface.DEFAULT);
			mPaint.setTextAlign(Paint.Align.LEFT);
			mTime24 = Time24;
		} else {
			mImageFileName = FileName;
			mTime24 = Time24;
			mDrawImgIDList = new ArrayList<Integer>();
		} 
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Drawing needs at least the five characters HH:MM and a complete set of images.
		if(mTime.length() >= 5 && mIsImgEnough) {
			if (mPicDraw == false) { 
	        	if (mTime != null) { 
	        		mPaint.setColor(mFontColor);
	        		// In 12-hour text mode the AM/PM follows the time, at a quarter of the font
	        		// size in the all-parts layout; the size is restored afterwards so the next
	        		// main text is drawn full size.
	        		if(mTime24 == 0) {
	            	    canvas.drawText(mRealTime , 0, mViewHeight, mPaint);
	            		if (mAmpmTime != null) {
	            			if(mTimeFormatType == TIME_FORMAT_ALL){
	            				mPaint.setTextSize(mFontSize/4);	
	            			}		
	            			canvas.drawText(mAmpmTime , mAmpmPosX, mAmpmPosY, mPaint);
	            		}
	            		mPaint.setTextSize(mFontSize);
	        		} else {
	        			canvas.drawText(mRealTime , 0, mViewHeight, mPaint);
	        		}
	        	} 	
	        } else { 
	            // Images go left to right from x 0, each one advancing x by its cached width; a
	            // missing or recycled image is skipped and takes no space.
	            int DrawX = 0;
	            for(int j = 0; j < mDrawImgIDList.size(); j++) { 
	            	Bitmap bitmap = getBitmapByIndex(mDrawImgIDList.get(j));
	            	if(bitmap != null) {
		            	if(!bitmap.isRecycled()) { 
			                canvas.drawBitmap(bitmap,DrawX,0,mPaint);
			                DrawX = DrawX + getBitmapWidthByIndex(mDrawImgIDList.get(j));
		            	}
	            	}
	            } 
	        }
		 } 
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's constraints are replaced by the size cached by setTime and the image
		// loaders.
		setMeasuredDimension(mViewWidth, mViewHeight);
	}
	
   /**
    * Loads only the sets the chosen format draws; the dot is loaded only for all parts, and the
    * AM/PM format loads no digit sets.
    */
   private void initTimeElementBitmap(Context context, String fileName) {
		
	   switch (mTimeFormatType) {
		case TIME_FORMAT_HOUR:
			initHoursElementBitmap(context, fileName);
			break;
			
		case TIME_FORMAT_MINUTE:
			initMinuteElementBitmap(context, fileName);
			break;
			
		case TIME_FORMAT_APM:
			initSymbolElementBitmap(context, fileName);
			break;
			
		case TIME_FORMAT_ALL:
			initHoursElementBitmap(context, fileName);
			initMinuteElementBitmap(context, fileName);
			initTimeDotElementBitmap(context, fileName);
			initSymbolElementBitmap(context, fileName);
			break;
	  }

  }
   
   /**
    * Fills the given lists with ten images named by fileNameFormat, so "%s_h1_%d" with the name
    * "clock" gives "clock_h1_0" to "clock_h1_9". The first lookup that throws, returns null or
    * yields a null bitmap stops the loop and loads the plain digits instead.
    */
   private void initBitmapTool(Context context,String fileName, String fileNameFormat, ArrayList<Bitmap> bitmapList,ArrayList<Integer> bitmapWidthList) {
	   
	   for(int i = 0; i < 10; i++) {
			String StrFileName = String.format(fileNameFormat, fileName, i);
			Drawable dw=null;
			try {
				dw = Global.getDrawable(mContext, StrFileName);
			} catch 
			(Resources.NotFoundException e) {
                   // Clearing empties the field list the caller passed in, so with size 0 every
                   // digit of that position falls back to the plain images.
                   bitmapList.clear();
                   bitmapList = null;
                   bitmapWidthList.clear();
                   bitmapWidthList = null;
                   initNormalBitmap( context, fileName);
                   break;
			}
			if (dw != null) {
				// Theme drawables must be BitmapDrawables for this cast.
				Bitmap bmp = ((BitmapDrawable) dw).getBitmap();
				if (bmp == null) {
					bitmapList.clear();
					bitmapList = null;
					bitmapWidthList.clear();
					bitmapWidthList = null;
					initNormalBitmap( context, fileName);
					break;
				}
				bitmapList.add(bmp); 
				// Height is the tallest image across all sets; because onDraw draws at y 0,
				// shorter images sit against the top.
				mViewHeight = bmp.getHeight() > mViewHeight ? bmp.getHeight() : mViewHeight;
				bitmapWidthList.add(bmp.getWidth());
			} else {
				bitmapList.clear();
				bitmapList = null;
				bitmapWidthList.clear();
				bitmapWidthList = null;
				initNormalBitmap( context, fileName);
				break;
			}
		}
	   
   }
   
   /**
    * Fresh lists replace any earlier ones, so each call to setTimeFormat reloads both hour
    * positions.
    */
   private void initHoursElementBitmap(Context context, String fileName) {
	   
		mBitmapHoursOneList = new ArrayList<Bitmap>();
		mBitmapHoursOneWidthList = new ArrayList<Integer>();
		String fileNameFormat = "%s_h1_%d";
		initBitmapTool(context, fileName, fileNameFormat, mBitmapHoursOneList, mBitmapHoursOneWidthList);
		
		mBitmapHoursTwoList = new ArrayList<Bitmap>();
		mBitmapHoursTwoWidthList = new ArrayList<Integer>();
		fileNameFormat = "%s_h2_%d";
		initBitmapTool(context, fileName, fileNameFormat, mBitmapHoursTwoList, mBitmapHoursTwoWidthList);
   }
   
   private void initMinuteElementBitmap(Context context, String fileName) {
	   
		mBitmapMinuteOneList = new ArrayList<Bitmap>();
		mBitmapMinuteOneWidthList = new ArrayList<Integer>();
		String fileNameFormat = "%s_m1_%d";
		initBitmapTool(context, fileName, fileNameFormat, mBitmapMinuteOneList, mBitmapMinuteOneWidthList);
		
		mBitmapMinuteTwoList = new ArrayList<Bitmap>();
		mBitmapMinuteTwoWidthList = new ArrayList<Integer>();
		fileNameFormat = "%s_m2_%d";
		initBitmapTool(context, fileName, fileNameFormat, mBitmapMinuteTwoList, mBitmapMinuteTwoWidthList);
   }
   
   private void initTimeDotElementBitmap(Context context, String fileName) {
	   
		// The dot is a single image named "<name>_dot". If it fails, it stays null and the plain
		// digits load, just as for the digit sets.
		String StrFileName = String.format("%s_dot", fileName);
		Drawable dw=null;
		try {
			dw = Global.getDrawable(mContext, StrFileName);
		} catch (Resources.NotFoundException e) {
			mTimeDotBitmap = null;
			initNormalBitmap( context, fileName);
			return;
		}
		if (dw != null) {
			Bitmap bmp = ((BitmapDrawable) dw).getBitmap();
			if (bmp == null) {
				mTimeDotBitmap = null;
				initNormalBitmap( context, fileName);
				return;
			}
			mTimeDotBitmap = bmp;
			mViewHeight = bmp.getHeight() > mViewHeight ? bmp.getHeight() : mViewHeight;
			mTimeDotWidth = bmp.getWidth();
		} else {
			mTimeDotBitmap = null;
			initNormalBitmap( context, fileName);
			return;
		}
   }
   
   /**
    * Loads AM and then PM, so slot 0 is AM and slot 1 is PM. In Chinese the "_cn" name is tried
    * first, and only a null result, not a thrown NotFoundException, falls back to the English
    * name.
    */
   private void initSymbolElementBitmap(Context context, String fileName) {
	   
		mBitmapSymbolList = new ArrayList<Bitmap>();
		mBitmapSymbolWidthList = new ArrayList<Integer>();
		String StrFileName = null;
		String strFileNameEN = "";
		String strFileNameCN = "";
		for(int i = 0; i < 2; i++) {
			if( i == 0) {
				strFileNameEN = String.format("%s_am", fileName);
				strFileNameCN = String.format("%s_am_cn", fileName);
				if( Global.isChinese(context)) {
					StrFileName = strFileNameCN;
				} else {
					StrFileName = strFileNameEN;
				}
			} else if(i == 1){
				strFileNameEN = String.format("%s_pm", fileName);
				strFileNameCN = String.format("%s_pm_cn", fileName);
				if(Global.isChinese(context)) {
					StrFileName = strFileNameCN;
				} else {
					StrFileName = strFileNameEN;
				}
			}
			Drawable dw=null;
			try {
				dw = Global.getDrawable(mContext, StrFileName);
				
			} catch (Resources.NotFoundException e) {
				mBitmapSymbolList.clear();
                // Unlike the digit sets, the field itself becomes null here, and setDrawImgIDList
                // checks that before adding AM/PM.
                mBitmapSymbolList = null;
				mBitmapSymbolWidthList.clear();
				mBitmapSymbolWidthList = null;
				initNormalBitmap( context, fileName);
                break;
			}
			//中文皮肤中没有提供符号，由中文转向英文
			if( dw == null && StrFileName != null && StrFileName.equals(strFileNameCN) )
			{
				try {
					dw = Global.getDrawable(mContext, strFileNameEN);
				} catch (Resources.NotFoundException e) {
					mBitmapSymbolList.clear();
	                mBitmapSymbolList = null;
					mBitmapSymbolWidthList.clear();
					mBitmapSymbolWidthList = null;
					initNormalBitmap( context, fileName);
	                break;
				}
				StrFileName = strFileNameEN;
			}
			if (dw != null) {
				Bitmap bmp = ((BitmapDrawable) dw).getBitmap();
				if (bmp == null) {
					mBitmapSymbolList.clear();
	                mBitmapSymbolList = null;
					mBitmapSymbolWidthList.clear();
					mBitmapSymbolWidthList = null;
					initNormalBitmap( context, fileName);
	                break;
				}
				mBitmapSymbolList.add(bmp); 
				mViewHeight = bmp.getHeight() > mViewHeight ? bmp.getHeight() : mViewHeight;
				mBitmapSymbolWidthList.add(bmp.getWidth());
			} else {
				mBitmapSymbolList.clear();
                mBitmapSymbolList = null;
				mBitmapSymbolWidthList.clear();
				mBitmapSymbolWidthList = null;
				initNormalBitmap( context, fileName);
                break;
			}
		}
	   
   }
   
	/**
	 * Loads "<name>_0".."<name>_9" once; a missing drawable or null bitmap marks the images as not
	 * enough, which stops all drawing.
	 */
	private void initNormalBitmap(Context context, String fileName) {
		// Because of the null check, a second failing set reuses the plain digits already loaded
		// instead of loading them again.
		if (mBitmapList == null) {
			mBitmapList = new ArrayList<Bitmap>();
			mBitmapWidthList = new ArrayList<Integer>();
			for (int i = 0; i < 10; i++) {
				String StrFileName = String.format("%s_%d", fileName, i);
				Drawable dw=null;
				try {
					dw = Global.getDrawable(mContext, StrFileName);
				} catch (Resources.NotFoundException e) {
					// A skipped digit would move the later ones a slot down, so it ends the load.
					mIsImgEnough = false;
					break;
				}
				if (dw != null) {
					Bitmap bmp = ((BitmapDrawable) dw).getBitmap();
					if (bmp == null) {
						mIsImgEnough = false;
						break;
					}
					mBitmapList.add(bmp); 
					mViewHeight = bmp.getHeight() > mViewHeight ? bmp.getHeight() : mViewHeight;
					mBitmapWidthList.add(bmp.getWidth());
				} else {
					mIsImgEnough = false;
					break;
				}
			}
		}
	}
   
/**
 * Keeps an element index when its set holds that digit, otherwise maps it to the plain digit index
 * 0-9; the dot's index is always kept.
 */
private int transImageIndex(int index) {
		
		if(index < 10) {
			// plain digit indices use the normal list below
		} else if (index < 20) {

			if(mBitmapHoursOneList != null && mBitmapHoursOneList.size() > (index %10)) {
				return index;
			}
			
		} else if (index < 30) {

			if(mBitmapHoursTwoList != null && mBitmapHoursTwoList.size() > (index %10)) {
				return index;
			}
		} else if (index < 40) {

			// No plain digit stands in for the colon: without the dot image confirmImageIndex
			// leaves it out.
			return index;
			
		} else if (index < 50) {
			if(mBitmapMinuteOneList != null && mBitmapMinuteOneList.size() > (index %10)) {
				return index;
			}
			
		} else if (index < 60) {

			if(mBitmapMinuteTwoList != null && mBitmapMinuteTwoList.size() > (index %10)) {
				return index;
			}
			
		} 
	
		// Example: index 27 with an empty second-hour set becomes 7, and if fewer than eight plain
		// digits were loaded, drawing is switched off.
		index = index % 10;
		if(mBitmapList.size() <= index) {
			mIsImgEnough = false;
		}
		return index;
	
	}
   
/**
 * Reports whether the image an index names is loaded, using the same ranges as transImageIndex; an
 * index of 70 or more is never confirmed.
 */
private boolean confirmImageIndex(int index) {
	boolean bIsEnough = false;
	if(index < 10) {
		if(mBitmapList != null && mBitmapList.size() > (index %10)) {
			bIsEnough = true;
		}
		
	} else if (index < 20) {

		if(mBitmapHoursOneList != null && mBitmapHoursOneList.size() > (index %10)) {
			bIsEnough = true;
		}
		
	} else if (index < 30) {

		if(mBitmapHoursTwoList != null && mBitmapHoursTwoList.size() > (index %10)) {
			bIsEnough = true;
		}
	} else if (index < 40) {
		
		if(mTimeDotBitmap != null) {
			bIsEnough = true;
		}
		
	} else if (index < 50) {
		
		if(mBitmapMinuteOneList != null && mBitmapMinuteOneList.size() > (index %10)) {
			bIsEnough = true;
		}
	} else if (index < 60) {
		
		if(mBitmapMinuteTwoList != null && mBitmapMinuteTwoList.size() > (index %10)) {
			bIsEnough = true;
		}
		
	} else if (index < 70) {

		if(mBitmapSymbolList != null && mBitmapSymbolList.size() > (index %10)) {
			bIsEnough = true;
		}
		
	}
	return bIsEnough;
	}
   
	private void setDrawImgIDList(String strTime) {
		
		String strSub = null;
		int start = 0;
		int end = 0;
		// Character range of strTime to render: 0-5 for all parts, 0-2 for hours, 3-5 for minutes.
		// The AM/PM format keeps 0-0 and renders no digits.
		if (mTimeFormatType == TIME_FORMAT_ALL) {
			start = 0;
			end = 5;
		} else if (mTimeFormatType == TIME_FORMAT_HOUR) {
			start = 0;
			end = 2;
		} else if (mTimeFormatType == TIME_FORMAT_MINUTE) {
			start = 3;
			end = 5;
		}
		// Width starts at zero because it is summed below from the images actually chosen.
		mDrawImgIDList.clear();
		mViewWidth = 0;
		for (int i = start; i < end; i++) {

			// Position i starts from (i+1)*10 plus its digit. For "07:45 PM" this gives 10+0=10,
			// 20+7=27, 30 for the colon, 40+4=44 and 50+5=55.
			int bitmapIndex = i * 10 + 10;
			if (i != 2) {
				// A string that is too short ends the row early instead of reading past its end.
				if(strTime.length() < i + 1) {
					break;
				}
				strSub = strTime.substring(i, i + 1);
				// parseInt throws NumberFormatException if this character is not a digit.
				bitmapIndex += Integer.parseInt(strSub);
			}
			bitmapIndex = transImageIndex(bitmapIndex);
			// An image that is not available is left out of both the width and the row.
			if (confirmImageIndex(bitmapIndex)) {
				mViewWidth += getBitmapWidthByIndex(bitmapIndex);
				mDrawImgIDList.add(bitmapIndex);
			}
		}

		// AM/PM is added only outside 24-hour mode and only when both symbol images loaded; for
		// "07:45 PM" the row ends with 61.
		if ((mTimeFormatType == TIME_FORMAT_APM || mTimeFormatType == TIME_FORMAT_ALL)
				&& mTime24 != 1 
				&& mBitmapSymbolList != null 
				&& mBitmapSymbolList.size() >= 2
				&& mBitmapSymbolList.get(0) != null
				&& mBitmapSymbolList.get(1) != null) {

		    // The match is case-sensitive, so any string without "AM", including one with
		    // lowercase "am", gets the PM image.
		    if(strTime.contains("AM")) { 
		    	if (confirmImageIndex(60)) {

					mViewWidth += getBitmapWidthByIndex(60);
					mDrawImgIDList.add(60);
				}

			} else {
				if (confirmImageIndex(61)) {

					mViewWidth += getBitmapWidthByIndex(61);
					mDrawImgIDList.add(61);
				} 
			}
		}
	}

	/**
	 * Shows the current time in mStrTimeFormat for mTime24, with English AM/PM. The formats are
	 * Android DateFormat patterns, where "kk" is the hour 0-23, which SimpleDateFormat spells "HH".
	 */
	public void setNowTime() {
		String format = mStrTimeFormat[mTime24 == 1 ? 1 : 0].replace('k', 'H');
		setTime(new SimpleDateFormat(format, Locale.ENGLISH).format(new Date()));
	}

	public void setTime(String strTime) {
		// An equal string returns at once, so repeated calls within the same minute cause no
		// layout or redraw.
		if (mTime.compareTo(strTime) != 0) {
			mTime = strTime;
			if (mPicDraw == false) {
				Paint.FontMetrics fm = mPaint.getFontMetrics();
				// Text height from the font metrics: with top -15 and descent 4 it is 15-4+2 = 13,
				// which onDraw also uses as the baseline.
				mViewHeight = (int) (Math.ceil(0 - fm.top - fm.descent) + 2);
				if(mTime != null) {

					int start = 0, end = 0;
					switch (mTimeFormatType) {
					case TIME_FORMAT_ALL:
						start = 0;
						end = 5;
						break;
					case TIME_FORMAT_HOUR:
						start = 0;
						end = 2;
						break;
					case TIME_FORMAT_MINUTE:
						start = 3;
						end = 5;
						break;
					}
					// For the AM/PM format start equals end, so the main text is empty and AM/PM
					// starts at x 0.
					if(start != end) {
						mRealTime = mTime.substring(start, end);
					} else {
						mRealTime = "";
					}
					if (mTimeFormatType == TIME_FORMAT_ALL || mTimeFormatType == TIME_FORMAT_APM ) {
                         
						if(mTime24 == 0) {
							// Everything after position 6 is the AM/PM, such as "PM" from "07:45
							// PM", so the string needs at least seven characters here.
							mAmpmTime = mTime.substring(6);
							mAmpmPosX = (int)mPaint.measureText(mRealTime);
							boolean bAm = true;
							if(mAmpmTime.equalsIgnoreCase("am")){
								bAm = true;
								if(mChFlag) {
									mAmpmTime = "上午";
								}
							}else {
								bAm = false;
								if(mChFlag) {
									mAmpmTime = "下午";
								}
							}
							// AM/PM is measured at the same quarter size onDraw uses, so its width
							// and offsets match what is drawn.
							if(mTimeFormatType == TIME_FORMAT_ALL) {
								mPaint.setTextSize(mFontSize/4);
							}
							fm = mPaint.getFontMetrics();
							// In the all-parts layout PM sits at the bottom, on the full text
							// baseline, and AM at the top, on the small text's height; the AM/PM
							// format always uses the top.
							if(bAm == false && mTimeFormatType == TIME_FORMAT_ALL) {
								mAmpmPosY = mViewHeight;
							} else {
								mAmpmPosY = (int)(Math.ceil(0 - fm.top - fm.descent) + 2);
							}
							
							mViewWidth = mAmpmPosX + (int) mPaint.measureText(mAmpmTime);
							mPaint.setTextSize(mFontSize);
						} else {
							mViewWidth = (int)mPaint.measureText(mRealTime);
						}
					}else {
						mViewWidth = (int)mPaint.measureText(mRealTime);
					}
					
				}
				// Text mode repaints without requesting a layout.
				invalidate();
			}
			else {

				// Rebuilds the image row and its width before the new size is measured.
				setDrawImgIDList(mTime);
				// onMeasure ignores these arguments and uses the cached size; requestLayout makes
				// the parent lay the new size out, which the measure cache would otherwise keep.
				measure(mViewWidth, mViewHeight);
				requestLayout();
				invalidate();
			}
		}
	}
	
	/**
	 * Same index ranges as confirmImageIndex; gives null when the set lacks that image.
	 */
	private Bitmap getBitmapByIndex(int index) {
		
		if(index < 10) {
			if(mBitmapList != null && mBitmapList.size() > (index %10)) {
				return mBitmapList.get(index %10);
			}
			
		} else if (index < 20) {

			if(mBitmapHoursOneList != null && mBitmapHoursOneList.size() > (index %10)) {
				return mBitmapHoursOneList.get(index %10);
			}
			
		} else if (index < 30) {

			if(mBitmapHoursTwoList != null && mBitmapHoursTwoList.size() > (index %10)) {
				return mBitmapHoursTwoList.get(index %10);
			}
			
		} else if (index < 40) {
			
			if(mTimeDotBitmap != null) {
				return mTimeDotBitmap;
			}
			
		} else if (index < 50) {
			
			if(mBitmapMinuteOneList != null && mBitmapMinuteOneList.size() > (index %10)) {
				return mBitmapMinuteOneList.get(index %10);
			}
			
		} else if (index < 60) {
			
			if(mBitmapMinuteTwoList != null && mBitmapMinuteTwoList.size() > (index %10)) {
				return mBitmapMinuteTwoList.get(index %10);
			}
			
		} else if (index < 70) {

			if(mBitmapSymbolList != null && mBitmapSymbolList.size() > (index %10)) {
				return mBitmapSymbolList.get(index %10);
			}
			
		} 
		return null;
	}
	
	/**
	 * Uses the same ranges as getBitmapByIndex but returns the cached width, or 0 when the image
	 * is absent, so the row widths summed in setDrawImgIDList are left unchanged.
	 */
	private int getBitmapWidthByIndex(int index) {
		
		if(index < 10) {
			if(mBitmapList != null && mBitmapList.size() > (index %10)) {
				return mBitmapWidthList.get(index %10);
			}
			
		} else if (index < 20) {

			if(mBitmapHoursOneList != null && mBitmapHoursOneList.size() > (index %10)) {
				return mBitmapHoursOneWidthList.get(index %10);
			}
			
		} else if (index < 30) {

			if(mBitmapHoursTwoList != null && mBitmapHoursTwoList.size() > (index %10)) {
				return mBitmapHoursTwoWidthList.get(index %10);
			}
			
		} else if (index < 40) {
			
			if(mTimeDotBitmap != null) {
				return mTimeDotWidth;
			}
			
		} else if (index < 50) {
			
			if(mBitmapMinuteOneList != null && mBitmapMinuteOneList.size() > (index %10)) {
				return mBitmapMinuteOneWidthList.get(index %10);
			}
			
		} else if (index < 60) {
			
			if(mBitmapMinuteTwoList != null && mBitmapMinuteTwoList.size() > (index %10)) {
				return mBitmapMinuteTwoWidthList.get(index %10);
			}
			
		} else if (index < 70) {

			if(mBitmapSymbolList != null && mBitmapSymbolList.size() > (index %10)) {
				return mBitmapSymbolWidthList.get(index %10);
			}
			
		} 
		return 0;
	}
	
	public String getTime() {
		return mTime;
	}

	public int getViewWidth() {
		return mViewWidth;
	}

	public int getTime24() {
		return mTime24;
	}

	/**
	 * Text mode applies the new size to its height and width only when setTime next receives a
	 * different string.
	 */
	public void setFontSize(int value) {
		mFontSize = value;
		mPaint.setTextSize(mFontSize);
	}

	/**
	 * Takes effect at the next draw; no redraw is requested.
	 */
	public void setFontColor(int value) {
		mFontColor = value;
	}

	/**
	 * Picks the parts to show and, in image mode, loads their images; call it before setTime so
	 * the row and size are built from them.
	 */
	public void setTimeFormat(String format) {
		for(int i = 0; i < mTimeFormat.length; i++) {
			if(mTimeFormat[i].equals(format)) {
				mTimeFormatType = i;
				break;
			}
		}
		if (mImageFileName != null && mImageFileName.length() >= 1 ) {
			initTimeElementBitmap(getContext(),mImageFileName);
		}
	}

	/**
	 * Only affects later times; the current row and text stay until setTime receives a different
	 * string.
	 */
	public void setTime24(boolean isTime24) {
		if (isTime24) {
			mTime24 = 1;
		} else {
			mTime24 = 0;
		}
	}

	/**
	 * In image mode drawBitmap uses this paint, so the alpha fades the images.
	 */
	public void setTimeAlpha(int alpha){
		if(mPaint != null){
			mPaint.setAlpha(alpha);
		}
	}
	
	/**
	 * Recycles only the plain digit images; the position, dot and AM/PM sets are not recycled
	 * here, and the paint is dropped at the end.
	 */
	public void onDestroy() {

		if (mBitmapList != null) {
			for (Bitmap bitmap : mBitmapList) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			mBitmapList.clear();
			mBitmapList = null;
		}
		if (mBitmapWidthList != null) {
			mBitmapWidthList.clear();

			mBitmapWidthList = null;
		}
		if (mDrawImgIDList != null) {
			mDrawImgIDList.clear();
			mBitmapWidthList = null;
		}
		mPaint = null;
	}
}
