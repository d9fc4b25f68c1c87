/*
 * Gets a head photo from the gallery or the camera and, for type 0, crops it to a square and
 * uploads the crop as a multipart JPEG, then reports the server reply to a Lua function. onCreate
 * reads the upload URL, Lua function id, uid, type and action from the launching intent and starts
 * the picker (request 1002) or the camera (request 1001). onActivityResult either chains into the
 * system crop (request 1003) or, for other types, hands the picked image and the stored values
 * back as this activity's result. The crop is uploaded on a worker thread by uploadPhoto, which
 * posts the reply to the GL thread.
 */
package main.org.cocos2dx.lua;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import main.org.cocos2dx.methods.UploadPic;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class HeadPhotoEditActivity extends Activity 
{
	/**
	 * Static, so these three values are shared by every instance and a later launch overwrites
	 * them; onActivityResult and setPicToView read them after the round trips through other
	 * activities.
	 */
	private static int mLuaFunctionId=0;
	private static int mUid=0;
	private static int mType=0;
	/**
	 * Holds the gallery result so the delayed crop task in case 1002 can still read its Uri.
	 */
	private Intent intent = null; 
	/**
	 * Set only in the camera path; case 1001 crops from it.
	 */
	private Uri imgUri = null;
	private String strUploadUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        Bundle bData = getIntent().getExtras();
        // getExtras() is assumed non-null. Missing int keys read as 0, so a missing type means
        // crop-and-upload and a missing action starts neither picker.
        strUploadUrl = bData.getString("uploadUrl");
        mLuaFunctionId = bData.getInt("luaFunctionId");
        mUid = bData.getInt("uid");
        mType = bData.getInt("type");
        int action = bData.getInt("action");
        if(action == 1)
        {
        	Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
            startActivityForResult(intentFromGallery, 1002);
        }
        else if(action == 2)
        {
	        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        	// The camera writes its image to tempFile through this Uri, and case 1001 later hands
        	// the same Uri to the crop.
        	imgUri = getImageUri(tempFile);
        	intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
	        startActivityForResult(intentFromCapture, 1001);
        }
    }
    
    public Uri getImageUri(File tempFile)
    {
	    Uri imageUri;
	    if(!tempFile.getParentFile().exists()){
	    	tempFile.getParentFile().mkdirs();
	    }
	    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
	        imageUri = Uri.fromFile(tempFile);
	    }else{
	        ContentValues contentValues = new ContentValues(1);
	        contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
	        //判断版本是否在7.0以上，并取得ContentUri
	        imageUri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
	                , contentValues );            
	    }
	    
	    return imageUri;
    }
    
    /**
     * Field initializer, so the name is fixed when the activity object is built, in the form
     * IMG_yyyyMMdd_HHmmss.jpg; two instances built in the same second get the same name.
     */
    File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    // 使用系统当前日期加以调整作为照片的名称
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes: 1001 camera, 1002 gallery, 1003 crop. A cancelled result from any of them
        // just finishes the activity; no Lua callback is made here.
        switch (requestCode) {
        case 1001:
            if (resultCode == RESULT_OK)
            {
                // Type 0 crops to 120x120. The crop is launched 200 ms later from the Timer's
                // thread, not the main thread.
                if(mType==0)
                {
	            	TimerTask task = new TimerTask() {  
	                    public void run() {   
	
	                    	startPhotoZoom(imgUri, 120);
	
	                    }  
	                };  
	                Timer timer = new Timer();  
	                timer.schedule(task, 200); 
                }
                else
                {
                	Intent intent = new Intent(this, AppActivity.class);
                    intent.setData(Uri.fromFile(tempFile));
                    intent.putExtra("strUploadUrl", strUploadUrl);
                    intent.putExtra("mUid", mUid);
                    intent.putExtra("mType", mType);
                    intent.putExtra("mLuaFunctionId", mLuaFunctionId);
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
            } 
            else 
            {
            	finish();
            }
            break;
        case 1002:
            if (data != null && resultCode == RESULT_OK)
            {
                if(mType==0)
                {
	            	// Kept in a field because the TimerTask reads it 200 ms later; gallery crops
	            	// are 150x150.
	            	intent = data;
	            	
	            	TimerTask task = new TimerTask() {  
	                    public void run() {   
	
	                    	startPhotoZoom(intent.getData(), 150);
	
	                    }  
	                };  
	                Timer timer = new Timer();  
	                timer.schedule(task, 200); 
                }
                else
                {
                	// The picker's own result intent, which carries the chosen image Uri, is
                	// returned with the upload values added.
                	data.putExtra("strUploadUrl", strUploadUrl);
                	data.putExtra("mUid", mUid);
                	data.putExtra("mType", mType);
                	data.putExtra("mLuaFunctionId", mLuaFunctionId);
                	setResult(RESULT_OK, data);
                	this.finish();
                }
            } 
            else 
            {
                finish();
            }
            break;
        case 1003:
            if (resultCode == RESULT_OK) {
                // The upload does network I/O, which throws on the main thread, so it runs on a
                // new thread. finish() is called at once, and the thread goes on using this
                // instance's fields after the activity closes.
                if (data != null) {
                	new Thread(new Runnable()
            		{
            			@Override
            			public void run() 
            			{
            				setPicToView(data);
            			}
            		}).start();
           		    finish();
                }
            } else {
                finish();
            }
            break;
        default:
        	finish();
        }
    }

    /**
     * Asks for a 1:1 crop box and a size x size output. return-data makes the crop return the
     * bitmap inline in the "data" extra, which setPicToView reads.
     */
    private void startPhotoZoom(Uri uri, int size) 
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);// 输出图片大小
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1003);
    }

    /**
     * Uploads the crop that came back inline under the "data" extra, then finishes. A crop with
     * none is uploaded as null, so Lua is answered "-1".
     */
    private void setPicToView(Intent picdata) 
    {   
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            uploadPhoto(photo, strUploadUrl, mUid, mType, mLuaFunctionId);
           	finish();
        }
        else
            uploadPhoto(null, strUploadUrl, mUid, mType, mLuaFunctionId);
    }

    /**
     * Compresses the photo to JPEG at quality 60 and posts it as multipart/form-data with fields
     * mid, type and icon. The Lua function receives the reply text, or "-1" on any exception, and
     * is then released, so it fires once. AppActivity uploads the raw image of other types here
     * too.
     */
    public static void uploadPhoto(Bitmap photo, String strUploadUrl, int mUid, int mType, final int mLuaFunctionId)
    {
       	// Multipart framing: each part opens with --****** and CRLF, the body ends with --******--
       	// and CRLF, and the Content-Type header below names the same boundary.
       	String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";

        Log.e("lua UploadImage", "final url =" + strUploadUrl);
        
        try 
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A null photo throws NullPointerException here, before isUploading is set.
            photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] b = baos.toByteArray();
            int len = baos.size();

        	// Raised for the whole request; the success path and the exception path both clear it.
        	UploadPic.isUploading = true;
        	
            URL url = new URL(strUploadUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // 30 seconds each for connecting and for reading.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;" + "boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(
                    httpURLConnection.getOutputStream());

            dos.writeBytes(twoHyphens + boundary + end);
     		// Field part: header, blank line, then the value; with uid 42 the part body is 42.
     		dos.writeBytes("Content-Disposition: form-data; name=\"mid\"" + end + end + mUid + end);
     
     		dos.writeBytes(twoHyphens + boundary + end);
     		dos.writeBytes("Content-Disposition: form-data; name=\"type\"" + end + end + mType + end);

            dos.writeBytes(twoHyphens + boundary + end);
            // File part named icon with filename uid plus .jpg, e.g. 42.jpg, followed by the JPEG
            // bytes and a CRLF.
            dos.writeBytes("Content-Disposition: form-data; name=\"icon\"; filename=\""
                    + mUid + ".jpg\"" + end);
            dos.writeBytes("Content-Type: image/jpeg" + end);
            dos.writeBytes(end);
            dos.write(b, 0, len);
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();

            // getInputStream throws for HTTP error statuses of 400 and up, so those end in the
            // catch and Lua gets "-1"; the status code itself is only logged.
            final int res = httpURLConnection.getResponseCode();
            BufferedInputStream bis = new BufferedInputStream(httpURLConnection.getInputStream());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len1;
            byte[] arr = new byte[1024];
            // Reads the body in 1024-byte chunks until end of stream, then decodes it as UTF-8.
            while ((len1 = bis.read(arr)) != -1) 
            {
                bos.write(arr, 0, len1);
                bos.flush();
            }
            bos.close();
            final String result = bos.toString("utf-8");
            Log.i("lua UploadImage", "result = " + result + " ret = "
                    + res);
            UploadPic.isUploading = false;
            dos.close();
            bis.close();
	            ((Cocos2dxActivity) GameBase.g_activity).runOnGLThread(new Runnable(){
	    			@Override
	    			public void run() 
	    			{
	    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionId, result);
	    				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunctionId);
	    			}
	    		});
            photo.recycle();
        }
        catch (Exception e1) 
        {
        	UploadPic.isUploading = false;
            // photo is null here when the crop came back without one.
            if (photo != null)
                photo.recycle();
            e1.printStackTrace();
            ((Cocos2dxActivity) GameBase.g_activity).runOnGLThread(new Runnable(){
	    			@Override
	    			public void run() 
	    			{
	    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionId, "-1");
	    				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunctionId);
	    			}
	    		});
        }
    }
}
