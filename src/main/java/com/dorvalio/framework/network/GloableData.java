/*
 * Holds app-wide static helpers: tables that map game codes to display names, formatters that turn
 * lists of picked numbers into bet strings, random pickers of distinct numbers, and file, dialog
 * and network utilities. The loading feedback works through shared static state: getRequestDg
 * builds a dialog into dgloading, startDialog arms the timer field to dismiss it after ten seconds
 * and post a timeout toast, and cancleDialog dismisses it early, so getRequestDg must run before
 * the other two have a dialog to act on. Request parameters are prepared by getParams, which
 * stamps an MD5 digest into the JSON and Base64-encodes the result.
 */
package com.dorvalio.framework.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvalio.microlottery.activitys.R;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态数据...
 */
public class GloableData {


	public static final int HANDLER_MSG_WHAT_OK = 0;
	public static final int HANDLER_MSG_WHAT_ERROR = -1;
	public static final int HANDLER_MSG_WHAT_NULL = -100;

	/** 加载框 */
	public static Dialog dgloading;

	/**
	 * Used by startDialog; keeping it static lets a new call cancel the timeout left pending by
	 * the previous one.
	 */
	public static Timer timer;

	/** 12个针玩法 */
	public static final String[] gamecode = { "018", "006", "155", "3d", "ssq",
			"307", "601", "ZuCai", "ZuCai14", "ZuCai9", "ChaoJiDaLeTou",
			"107", "PaiLieSan", "PaiLieWu", "QiXingCai", "ShiErXuanEr","115","116","RQSPFu","225","Sporttrey301","Sporttrey302","Sporttrey303","Sporttrey304","Sporttrey306","Sporttrey307","Sporttrey308","Sporttrey309", "020","Jx107"

	};
	/**12个针页面数据接收**/
	public static final String[] gamecode1 = { "018", "006", "155", "3d", "ssq",
		"307", "601", "ZuCai", "ZuCai14", "ZuCai9", "ChaoJiDaLeTou",
		"107", "PaiLieSan", "PaiLieWu", "QiXingCai", "ShiErXuanEr","115","116","RQSPFu","225","Sporttrey301","Sporttrey302","Sporttrey303","Sporttrey304","Sporttrey306","Sporttrey307","Sporttrey308","Sporttrey309", "020","Jx107"

};

	/** 12个针玩法 */
	public static final String[] gamename = { "重庆时时彩", "江西时时彩", "11选5", "福彩3D",
			"双色球", "七乐彩", "6+1", "足彩", "胜负彩14", "胜负彩任九", "超级大乐透", "11选5", "排列三",
			"排列五", "七星彩", "十二选二", "六场半全场", "四场进球", "让球胜平负","22选5", " 竞彩-足球胜平负", "竞彩-足球比分",
			"竞彩-足球总进球数", "竞彩-足球胜负半全", "竞彩-篮球让分胜负", "竞彩-篮球胜负", "竞彩-篮球胜分差",
			" 竞彩-篮球大小分差", "山东群英会","江西11选5"

	};

	/** 通过GameCode得到GameName */
	public static String lotteryCode2Name(String lotterycode) {
		// gamecode and gamename are parallel arrays, so the index of the first matching code picks
		// the name; an unknown or null code leaves the result null.
		String lotteryName = null;
		for (int i = 0; i < gamecode.length; i++) {
			if (gamecode[i].equals(lotterycode)) {
				lotteryName = gamename[i];
				break;
			}
		}
		return lotteryName;
	}

	/**
	 * Expects the year in characters 0 to 3, the month in 5 and 6 and the day in 8 and 9, with any
	 * single separator between them; shorter strings throw StringIndexOutOfBoundsException and
	 * non-digits throw NumberFormatException.
	 */
	public static String CaculateWeekDay(String dateStr) {
		// 提取出传来日期的年月日
		int y = Integer.parseInt(dateStr.substring(0, 4));
		int m = Integer.parseInt(dateStr.substring(5, 7));
		int d = Integer.parseInt(dateStr.substring(8, 10));
		String weekStr = "星期一";
		// January and February are counted as months 13 and 14 of the previous year, so the leap
		// day falls at the end of the counted year, which the y/4, y/100 and y/400 terms rely on.
		if (m == 1 || m == 2) {
			m = 12 + m;
			y--;
		}
		// The sum mod 7 gives 0 for Monday through 6 for Sunday for ordinary dates, and the switch
		// maps each value to its weekday name; the initial Monday value only stands if no case
		// matches.
		int iWeek = (d + 2 * m + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y
				/ 400) % 7;
		switch (iWeek) {
		case 0:
			weekStr = "星期一";
			break;
		case 1:
			weekStr = "星期二";
			break;
		case 2:
			weekStr = "星期三";
			break;
		case 3:
			weekStr = "星期四";
			break;
		case 4:
			weekStr = "星期五";
			break;
		case 5:
			weekStr = "星期六";
			break;
		case 6:
			weekStr = "星期日";
			break;
		}
		return weekStr;
	}

	/**
	 * 下单时,bet_mode的数据
	 * */
	public static String getBigSmallData(int index) {

		// Maps positions 0 to 3 to the codes 2, 1, 5 and 4 in that order; any other index yields
		// an empty string.
		String string = "";
		switch (index) {
		case 0:
			string = "2";
			break;
		case 1:
			string = "1";
			break;
		case 2:
			string = "5";
			break;
		case 3:
			string = "4";
			break;
		default:
			break;
		}
		return string;
	}

	/**阶乘**/
	public static long factorial(long n) {
		
		long result;
	    // Recurses once per step down to 1, so factorial(5) is 5*4*3*2*1 = 120; negative input
	    // throws IllegalArgumentException, and for n above 20 the product no longer fits in a long
	    // and wraps.
	    if (n > 1) {
	    	result = n * factorial(n - 1);
	    }else if(n==0||n==1){
	    	
	    	result=1;
	    }
	    else {
	        throw new IllegalArgumentException();
	    }
	    return result;


}
	/**
	 * Joins the numbers inside each list with spaces and the lists with commas, keeping the given
	 * order, then drops the trailing comma: lists [1, 2] and [3] give "1 2,3".
	 */
	public static String get1ListDataDoubleballs2(ArrayList<Integer>... red) {
		String ballsStr = "";
		StringBuffer ballsStrBuffer = new StringBuffer();
		for (int i = 0; i < red.length; i++) {
			ArrayList<Integer> redList = red[i];

			for (int j = 0; j < redList.size(); j++) {
				if (redList.size() == 1) {
					ballsStrBuffer.append(redList.get(j));
				} else if (j == redList.size() - 1) {
					ballsStrBuffer.append(redList.get(j));
				} else {
					ballsStrBuffer.append(redList.get(j) +" ");
				}
			}
			ballsStrBuffer.append(",");
		}
		// The length check skips trimming when only one comma was written, as for a single empty
		// list, so the result stays the empty string.
		if (ballsStrBuffer.length() > 1) {
			ballsStr = ballsStrBuffer.substring(0, ballsStrBuffer.length() - 1);

		}

		return ballsStr;

	}
	/**
	 * Sorts every list in place first, so the caller's lists come back reordered, then writes each
	 * number as two digits with commas inside a list and # between lists: [7, 3] and [12] give
	 * "03,07#12".
	 */
	public static String get1ListDataDoubleballs(ArrayList<Integer>... red) {
		String ballsStr = "";
		StringBuffer ballsStrBuffer = new StringBuffer();
		for(int i=0;i<red.length;i++){
			
			Collections.sort(red[i]);
		}
		for (int i = 0; i < red.length; i++) {
			ArrayList<Integer> redList = red[i];
			DecimalFormat decimalFormat = new DecimalFormat("00");
			for (int j = 0; j < redList.size(); j++) {
				if (j < redList.size() - 1) {
					ballsStrBuffer.append(decimalFormat
							.format(redList.get(j)) + ",");
				} else {
					ballsStrBuffer.append(decimalFormat
							.format(redList.get(j)));
				}
			}
			ballsStrBuffer.append("#");
		}
		if (ballsStrBuffer.length() > 1) {
			ballsStr = ballsStrBuffer.substring(0, ballsStrBuffer.length() - 1);

		}

		return ballsStr;

	}
	/**
	 * Same layout as get1ListDataDoubleballs but with no sorting and no padding: [3, 7] and [12]
	 * give "3,7#12".
	 */
	public static String get1ListDataDoubleballs1(ArrayList<Integer>... red) {
		String ballsStr = "";
		StringBuffer ballsStrBuffer = new StringBuffer();
		for (int i = 0; i < red.length; i++) {
			ArrayList<Integer> redList = red[i];

			for (int j = 0; j < redList.size(); j++) {
				 if (j<redList.size()-1) {
										
					ballsStrBuffer.append(redList.get(j) + ",");
				} else {
					ballsStrBuffer.append(redList.get(j));
				}
			}
			ballsStrBuffer.append("#");
		}
		if (ballsStrBuffer.length() > 1) {
			ballsStr = ballsStrBuffer.substring(0, ballsStrBuffer.length() - 1);

		}

		return ballsStr;

	}

	/**
	 * Appends the five-character separator &amp; after every code and then cuts those five
	 * characters off the end, so "a" and "b" give "a&amp;b".
	 */
	public static String getListDataDoubleBalls(String... betCode) {
		String ballsStr = "";
		StringBuffer ballsStrBuffer = new StringBuffer();
		for (int i = 0; i < betCode.length; i++) {
			String redList = betCode[i];
			ballsStrBuffer.append(redList).append("&amp;");
		}
		if (ballsStrBuffer.length() > 1) {
			ballsStr = ballsStrBuffer.substring(0, ballsStrBuffer.length() - 5);

		}
		return ballsStr;

	}

	/**
	 * Scratch list shared by the random pickers; each call replaces it with a new list and returns
	 * that same object.
	 */
	private static ArrayList<Integer> Nums;

	/**
	 * Draws size distinct numbers from 1 to data and returns them sorted ascending; repeats are
	 * redrawn, so size must not exceed data or the loop never ends, and data must be positive for
	 * nextInt.
	 */
	public static ArrayList<Integer> getBalls(Integer data, Integer size) {
		Nums = new ArrayList<Integer>();
		Random random = new Random();
		while (Nums.size() < size) {
			int num = random.nextInt(data) + 1;
			if (!Nums.contains(num)) {
				Nums.add(num);
			}
		}
		Collections.sort(Nums);
		return Nums;
	}

	/**
	 * Like getBalls but draws from 0 to data minus 1, so data 10 and size 3 might give [0, 4, 9];
	 * size must not exceed data.
	 */
	public static ArrayList<Integer> getBallsContains0(Integer data, Integer size) {
		Nums = new ArrayList<Integer>();
		Random random = new Random();
		while (Nums.size() < size) {
			int num = random.nextInt(data) ;
			if (!Nums.contains(num)) {
				Nums.add(num);
			}
		}
		Collections.sort(Nums);
		return Nums;
	}

	/**
	 * Draws size distinct numbers from 1 to data that appear in neither red nor blue and leaves
	 * them in draw order; the loop ends only if at least size such numbers exist.
	 */
	public static ArrayList<Integer> getBalls(ArrayList<Integer> red,
			ArrayList<Integer> blue, Integer data, Integer size) {
		Nums = new ArrayList<Integer>();
		Random random = new Random();
		while (Nums.size() < size) {
			int num = random.nextInt(data) + 1;
			if (!red.contains(num) && !blue.contains(num)
					&& !Nums.contains(num)) {
				Nums.add(num);
			}
		}

		return Nums;
	}

	/**
	 * Single-exclusion form of the method above: numbers already in red are skipped and the result
	 * keeps draw order.
	 */
	public static ArrayList<Integer> getBalls(ArrayList<Integer> red,
			Integer data, Integer size) {
		Nums = new ArrayList<Integer>();
		Random random = new Random();
		while (Nums.size() < size) {
			int num = random.nextInt(data) + 1;
			if (!red.contains(num) && !Nums.contains(num)) {
				Nums.add(num);
			}
		}

		return Nums;
	}

	/**
	 * 将一个对象写入文件
	 * 
	 * @param mContext
	 * @param fileName
	 * @param list
	 *            对象
	 */

	public static void write(Context mContext, String fileName,
			ArrayList<HashMap<String, Object>> list) {

		// Serializes the whole list into the app's private files directory, replacing any file of
		// that name; every stored value must be Serializable, and any failure is only printed, so
		// the caller cannot tell that a write failed.
		try {

			File f = new File(mContext.getFilesDir() + File.separator
					+ fileName);

			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(f));

			out.writeObject(list);

			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ArrayList<HashMap<String, Object>> read(Context mContext,
			String fileName) {

		ObjectInputStream in = null;

		try {

			File f = new File(mContext.getFilesDir() + File.separator
					+ fileName);

			// A missing file, an unreadable one or a failed deserialization all return null, so
			// callers must treat null as no saved data.
			if (!f.exists()) {

				return null;

			} else {

				in = new ObjectInputStream(new FileInputStream(f));

				return (ArrayList<HashMap<String, Object>>) in.readObject();

			}

		} catch (Exception e) {

			return null;

		} finally {

			// The stream is closed in finally on both the success and the failure path; a close
			// error is only printed.
			try {

				if (in != null)
					in.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 得到请求进度条界面对话框对象
	 * 
	 * @param context
	 * 
	 * @return
	 */

	public static Dialog getRequestDg(Context context) {

		// Each call builds a new dialog and stores it in dgloading, which startDialog and
		// cancleDialog later act on; the dialog is returned unshown.
		dgloading = null;

		dgloading = new Dialog(context, R.style.MyDialog);

		LinearLayout layout = new LinearLayout(context);

		layout.setBackgroundColor(Color.TRANSPARENT);

		ProgressBar bar = new ProgressBar(context);

		layout.addView(bar);

		dgloading.setContentView(layout);

		// Touches outside the dialog do not close it; it goes away through cancleDialog, the
		// startDialog timeout or a back press.
		dgloading.setCanceledOnTouchOutside(false);

		return dgloading;

	}

	/**
	 * 得到无网络连接提示
	 * 
	 * @param context
	 * 
	 * @return
	 */

	public static Dialog getNoInternetDg(final Context context) {

		Dialog alert = new AlertDialog.Builder(context)

		.setTitle("提示").setMessage("无网络连接，现在去设置？")

		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();

			}

		}).setPositiveButton("设置", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();

				// Settings can be opened only when the context is an Activity; otherwise the
				// button just closes the dialog.
				if (context instanceof Activity) {

					Intent intent = new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS);

					((Activity) context).startActivity(intent);

				}

			}

		})

		.create();

		return alert;

	}

	public static  void startDialog(final Context context) {
		// Cancelling the previous timer first leaves only the latest call's timeout pending.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer thread after 10000 ms and acts only if the loading dialog is
				// still showing, so a dialog already dismissed by cancleDialog produces no toast.
				if (dgloading != null && dgloading.isShowing()) {
					dgloading.dismiss();
					timeOut(context);
				}
			}
		}, 10000);
	}
	public static void timeOut(final Context context){
		// A Handler on the main looper moves the toast onto the UI thread, because startDialog
		// calls timeOut from the Timer thread.
		Handler handler = new Handler(context.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run()

			{

				Toast.makeText(context, "网速较慢或服务器无数据.请稍后重试", 400).show();

			}

		});
	}
	public static void cancleDialog(){
		try{
		// Dismissal errors are printed and ignored, so this can be called whether or not a loading
		// dialog exists.
		if(dgloading!=null&&dgloading.isShowing()){
			dgloading.dismiss();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 重新设置ListView的高度(防止ListView填充不全屏幕)
	 * **/
	public static void setListViewHeight(ListView listView) {

		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, and the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row view is created and measured with unspecified size specs, so every row reports
		// its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three rows of 50 px with a 2 px divider give
		// 150 + 2*2 = 154 px. The layout params must be MarginLayoutParams, or the cast on the
		// next line throws.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		((MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		listView.setLayoutParams(params);

	}

	/**
	 * 检查网络情况
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();

		/**
		 * 如果不可用
		 */
		if (info == null || !info.isConnected()) {
			/**
			 * 弹出提示
			 */
			Dialog dialog = GloableData.getNoInternetDg(context);

			// The prompt is shown only for an Activity that is not finishing; the method returns
			// false either way.
			if (context instanceof Activity && !((Activity) context).isFinishing())
				dialog.show();
			return false;
		}

		/**
		 * 如果是漫游
		 */
		if (info != null && info.isRoaming()) {// 漫游
		}

		// Roaming does not change the result, and any connected network returns true.
		return true;
	}

	/**
	 * 为JSON参数加上MD5签名并进行Base64编码
	 * 
	 * @param jsob
	 *            需要签名的json对象
	 */
	public static String getParams(JSONObject jsob) throws JSONException {
		// The digest is taken over the JSON while sign still holds this fixed value, and the next
		// put replaces it with that digest before the whole object is Base64-encoded.
		jsob.put("sign", "SIGN_SECRET_PLACEHOLDER");
		jsob.put("sign", md5(jsob.toString()));

		return Base64.encode(jsob.toString());
	}

	/*
	 * give a string convert to MD5
	 */
	public static String md5(String strObj) {
		String resultString = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// getBytes uses the platform default charset, so for non-ASCII text the digest depends
			// on that charset.
			byte[] strTemp = strObj.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(strTemp);
			byte[] md_byte = md.digest();
			int j = md_byte.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md_byte[i];
				// The byte is widened to int with its sign, and the shift and mask keep only its
				// high four bits: byte 0xA3 becomes 'a' and then '3', giving 32 lowercase hex
				// characters for the 16-byte digest.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception e) {
		}
		// Returns null if MD5 is unavailable or any other exception occurs, since the empty catch
		// hides it.
		return resultString;
	}
	
}
