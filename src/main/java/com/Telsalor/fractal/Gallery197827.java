/*
 * Shows the photos listed in a string array as a grid of thumbnails loaded from app assets, and
 * opens a detail activity when one is tapped. A long press offers two actions. One sets the photo
 * as wallpaper after the storage permission is granted; the other shares it through a content URI.
 * Setting the wallpaper copies the asset into a Pictures subfolder, registers the copy with the
 * media store and offers a "set as" chooser, falling back to WallpaperManager when no chooser
 * target exists. The wallpaperSetPending flag is set before a wallpaper change starts and cleared
 * by a receiver for the wallpaper-changed broadcast, which shows the success toast. That receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.Telsalor.fractal;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
    This activity serves as an index of photos in a corresponding
    photo gallery activity.  It has the ability to share photos
    and set photos as the user's wallpaper as an added convenience
    for the user.
 */
public class Gallery197827 extends AndromoActivity implements PhotoClickListener {

  /**
   * Read once when the class loads; the context menu, the wallpaper handler and both wallpaper
   * paths check it before doing anything.
   */
  private static boolean wallpaperEnabled = !AppFeatures.isWallpaperDisabled();
  private static boolean shareEnabled = true;
  private static AndromoActivity.ParentReachability parentReachabilityHelper=new AndromoActivity.ParentReachability(); 

  /* Convenience method for getting a URI for a copied file.  */
  private Uri copyPhotoToPictures(int index, boolean renameAsWallpaper) {
    String path=getPhotoPath(index); // Includes asset paths, dirname
    // Stays null when the photo path is empty, and is reset to null when the asset copy throws, so
    // the caller can treat null as failure.
    Uri pictureUri=null;

    if (path!="") {
      Uri assetUri=Uri.parse(path);
      if (assetUri!=null) {
        String lastSegment=assetUri.getLastPathSegment();
        String fileExtension=lastSegment.substring(lastSegment.lastIndexOf("."));
        String baseName="";

        // The extension is taken from the last dot of the asset name; for example "fractal.png"
        // with renaming gives base "wallpaper" and extension ".png". The only caller shown passes
        // wallpaperEnabled, which is true there, so copies made here are named after the
        // wallpaper.
        if (renameAsWallpaper) {
          if ((lastSegment!=null)&&!("".equals(lastSegment))) {
            baseName="wallpaper";
            fileExtension=lastSegment.substring(lastSegment.lastIndexOf("."));
          } else {
            baseName="wallpaper";
            fileExtension=".jpg";
          }
        } else {
          if ((lastSegment!=null)&&!("".equals(lastSegment))) {
            baseName=lastSegment;
          } else {
            baseName="image";
            fileExtension=".jpg";
          }
        }

        /* Insert photo into external system gallery. */
        File outputFile=null;
        // Uses the public Pictures directory on Froyo and later, and on older releases a
        // "Pictures" folder built by hand under the external storage root.
        File extFileDir=(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO?
                         Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES):
                         new File(Environment.getExternalStorageDirectory()
                                  + File.separator + "Pictures"));

        /* Copies go to a folder named after the app inside Pictures. */
        extFileDir=new File(extFileDir + File.separator +
                            "Abstract Fractal Wallpapers");

        // mkdirs creates any missing parent folders as well; its result is not checked, so a
        // failure only shows up later when the copy's output stream is opened.
        if (!extFileDir.exists()) {
          extFileDir.mkdirs();
        }
        String uniqueFileName=extFileDir.getAbsolutePath();
        if (uniqueFileName!=null) {
          uniqueFileName=uniqueFileName(uniqueFileName,baseName,fileExtension);
        }
        if (uniqueFileName!=null)
          pictureUri=Uri.parse(uniqueFileName);
        if (pictureUri!=null) {
          outputFile=new File(pictureUri.getPath());
        }
        if (outputFile != null) {
          try {
            // AssetManager.openFd only works on assets stored uncompressed in the package. For
            // other assets it throws IOException, which is caught below: no copy, no URI.
            copyAsset(getResources().getAssets().openFd(path), outputFile);

            /* Notify the media provider: */
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri));
          } catch (IOException e) {
            e.printStackTrace();
            // Returning null here makes setPictureAs show the failure toast instead of building
            // the media store entry.
            pictureUri=null;
          }
        }
      }
    }

    return pictureUri;
  }

  /*
   * Returns the content: URI of the media store entry for the given image file, creating
   * the entry if needed, or null if it could not be found or created.
   */
  private static Uri insertImageIntoMediaStore(Context context, File newImageFile) {
    String imagePath=newImageFile.getAbsolutePath();
    Uri uri=null;

    String[] projection = {MediaStore.Images.Media._ID};

    // Match on the file path
    String selection = MediaStore.Images.Media.DATA + "=? ";
    String[] selectionArgs = new String[] {imagePath};
    // Looks for an existing entry whose stored file path equals this file's absolute path, so
    // repeated calls for the same file reuse one entry.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                       projection, selection, selectionArgs, null);

    if (cursor != null && cursor.moveToFirst()) {
      // We found the ID.
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
      // Builds the entry's URI from its row id; for example id 42 gives the external images URI
      // with "/42" appended.
      uri=Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                               String.valueOf(id));
    } else {
      // File not found in media store DB
      if (newImageFile.exists()) {
        // add image to media store
        ContentValues values = new ContentValues();
        // If the file does not exist, no entry is inserted and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          values.put(MediaStore.Images.Media.DATA, imagePath);
        } else {
          // From Android 10 the media store refuses _data and names the entry's file itself, so
          // the entry gets the picture's folder and name, and the image is written through it.
          values.put(MediaStore.Images.Media.DISPLAY_NAME, newImageFile.getName());
          // For a file in "Pictures/Abstract Fractal Wallpapers/wallpaper1.png" this gives the
          // relative path "Pictures/Abstract Fractal Wallpapers" and the display name
          // "wallpaper1.png".
          values.put(MediaStore.Images.Media.RELATIVE_PATH,
                     Environment.DIRECTORY_PICTURES + File.separator + newImageFile.getParentFile().getName());
        }
        uri=context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // On Android 10 and later the inserted entry starts empty, so the file's bytes are
        // streamed into it; if that copy fails, the URI is dropped and null is returned.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          try (InputStream in=new FileInputStream(newImageFile);
               OutputStream out=context.getContentResolver().openOutputStream(uri)) {
            android.os.FileUtils.copy(in, out);
          } catch (IOException e) {
            e.printStackTrace();
            uri=null;
          }
        }
      }
    }
    // The cursor is closed on both the found and the not-found paths before returning.
    if (cursor != null) {
      cursor.close();
    }
    return uri;
  }


  /**
   * Created with the activity; it is registered in onCreate and unregistered in onDestroy.
   */
  private final WallpaperSetReceiver wallpaperReceiver=new WallpaperSetReceiver();

  /**
   * Tries baseName+extension first, then appends 1, 2, … until no file of that name exists in
   * baseDir. For example, with wallpaper.jpg and wallpaper1.jpg present, it returns the name
   * wallpaper2.jpg as a file: URI string. The extension must already start with a dot.
   */
  private static String uniqueFileName(String baseDir, String baseName, String extension) {
    /* Assumes extension has a 'dot' prefix already. */
    String uniqueFileName=baseName+extension;
    File newFile=new File(baseDir, uniqueFileName);

    int counter=0;
    while (newFile.exists()) {
      ++counter;
      uniqueFileName=baseName+counter+extension;
      newFile=new File(baseDir, uniqueFileName);
    }

    return "file://"+baseDir+File.separator+uniqueFileName;
  }
	    
  /**
   * Streams the asset into destFile in 8 KB chunks, overwriting any existing file. Errors are
   * printed and rethrown, so the caller sees the IOException.
   */
  private static void copyAsset(AssetFileDescriptor srcAssetFd, File destFile)
    throws IOException {
    InputStream in= null;
    OutputStream out= null;
    try {
      byte[] buffer=new byte[8192];
      int read;

      in = new BufferedInputStream(srcAssetFd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destFile));

      // read returns -1 at end of stream; only the byte count actually read is written, so the
      // last partial chunk is not padded.
      while((read = in.read(buffer)) != -1){
        out.write(buffer, 0, read);
      }
    } catch(IOException e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      // Both streams are closed whether or not the copy succeeded; the buffered output stream is
      // flushed when it is closed.
      try {
        if (in != null)
          in.close();
        if (out != null)
          out.close();
      } catch(IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Maps a grid position to an asset path under "Gallery197827/gallery_0/". Positions come from
   * the adapter, which counts a different array (Gallery197827_photo_index_files), so each
   * position must also be a valid index in this one.
   */
  private String getPhotoPath(int index) {
    String[] assetArray=getResources().getStringArray(R.array.Gallery197827_photo_files);
    String fullPath="";
    if (assetArray[index]!="")
      fullPath="Gallery197827/gallery_0/"+assetArray[index];

    return fullPath;
  }

  /*
   * Sets the photo with the given index as desktop wallpaper for this user.
   * A Toast is displayed if it succeeds or fails.
   */
  private void setAsWallpaper(int index) {
    // Before Gingerbread, and unless WallpaperFallback.useChooser() says otherwise, the asset
    // stream goes straight to WallpaperManager; every other case goes through the copy-and-chooser
    // path.
    if (wallpaperEnabled) {
      if ((Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD) &&
          !WallpaperFallback.useChooser()) {
        String path=getPhotoPath(index);

        if (path!="") {
          InputStream is=null;

          try {
            // Set before setStream so that the wallpaper-changed broadcast it triggers is
            // recognized by the receiver, which then shows the success toast.
            wallpaperSetPending=true;
            is=getResources().getAssets().open(path);
            WallpaperManager wallpaperManager=WallpaperManager.getInstance(this);
            wallpaperManager.setStream(is);

            getActivityTitleForAnalytics();
            Analytics.logEvent("Photo", "Set as wallpaper", path);
          } catch (IOException e) {
            // Cleared on failure so that a later wallpaper change from elsewhere does not show a
            // success toast.
            wallpaperSetPending=false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          } finally {
            if (is!=null) {
              try {
                is.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
      } else {
        setPictureAs(index);
      }
    }
  }


  /* Show a chooser that sets image as wallpaper or for contacts, etc. */
  private void setPictureAs(int index) {
    if (wallpaperEnabled) {
      String path=getPhotoPath(index);

      if (path!="") {
        // Copies the asset to shared storage so that other apps can be handed a media store URI
        // for it rather than an asset path.
        Uri pictureUri=copyPhotoToPictures(index, wallpaperEnabled);
        if (pictureUri==null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        File pictureFile=new File(pictureUri.getPath());
        // A null result skips the chooser entirely, and no failure toast is shown for that case.
        Uri mediaStoreUrl=insertImageIntoMediaStore(this, pictureFile);

        if ((mediaStoreUrl!=null)) {
          Intent intent=new Intent(Intent.ACTION_ATTACH_DATA);

          // ACTION_ATTACH_DATA lets the user pick a target such as the wallpaper or a contact
          // photo; the grant flags let the chosen app open the media store URI.
          intent.setDataAndType(mediaStoreUrl, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                          Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          Intent chooserIntent=Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          getActivityTitleForAnalytics();
          Analytics.logEvent("Photo", "Set picture as", path);
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the chooser; the same direct WallpaperManager path
            // as in setAsWallpaper is used when WallpaperFallback is not available.
            if (WallpaperFallback.isAvailable()) {
              WallpaperFallback.show(this);
            } else {
              try {
                if (path!="") {
                  InputStream is=null;

                  try {
                    wallpaperSetPending=true;
                    is=getResources().getAssets().open(path);
                    WallpaperManager wallpaperManager=WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(is);

                    getActivityTitleForAnalytics();
                    Analytics.logEvent("Photo", "Set as wallpaper", path);
                  } catch (IOException ee) {
                    wallpaperSetPending=false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  } finally {
                    if (is!=null) {
                      try {
                        is.close();
                      } catch (IOException ee) {
                        ee.printStackTrace();
                      }
                    }
                  }
                }
              } catch (NullPointerException ex) {
              }
            }
          }
        }
      }
    }
  }

  /* Launch the Gallery197827_Content activity if it exists in the 
   * application package.
   */
  @Override
  public final void openPhotoDetail(int index) {
    // Looks up the detail activity by name at run time; if the class is absent, the tap does
    // nothing.
    Class galleryContentActivity=null;
    boolean activityFound=true;

    try {
      galleryContentActivity=Class.forName("com.Telsalor.fractal.Gallery197827_Content");
    } catch (ClassNotFoundException e) {
      activityFound=false;
    }
    // CLEAR_TOP reuses an existing detail activity in the back stack, and "index_position" tells
    // it which photo to show.
    if (activityFound) {
      Intent intent=new Intent(this, galleryContentActivity);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", index);

      ActivityLauncher.start(this, intent);
    }
  }

  /* Adapter for the photo thumbnails, with its own inner
     view holder class. */
  public static final class PhotoAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private PhotoClickListener listener;
    private ThumbnailCache imageLoader=null;
    private int thumbnailSize;
    /**
     * Thumbnails come from the index-files array, while actions on a position use the photo-files
     * array in getPhotoPath.
     */
    int photoFilesArrayId=R.array.Gallery197827_photo_index_files;
    Resources resources;
    String[] photoFiles;

    public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
      inflater=LayoutInflater.from(context);
      imageLoader=ThumbnailCache.getInstance(context);

      resources=context.getResources();
      photoFiles=resources.getStringArray(photoFilesArrayId);
      this.thumbnailSize=thumbnailSize;
      this.listener=listener;
    }

    /* Adapter implementation: */
			
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View itemView=LayoutInflater.from(parent.getContext())
        .inflate(R.layout.index_grid_entry, parent, false);

      return new ThumbnailHolder(itemView, thumbnailSize, listener);
    }

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }

		
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      ThumbnailHolder holder=(ThumbnailHolder) viewHolder;
      if ((holder!=null)&&(holder.thumbnail!=null)) {
        // The path is built with the same folder prefix as getPhotoPath, so the thumbnail and the
        // photo's actions both read from gallery_0.
        String photoPath="Gallery197827/gallery_0/"+photoFiles[i];
        ThumbnailCallback callback=new ThumbnailCallback(holder.thumbnail, photoPath);
        // The tag holds the requested path while the thumbnail is pending, together with the
        // callback. When the cache returns a drawable at once, it is shown directly and the tag is
        // cleared.
        holder.thumbnail.setTag(photoPath);
        BitmapDrawable drawable=imageLoader.getThumbnail(photoPath, callback);
        if (drawable!=null) {
          holder.thumbnail.setImageDrawable(drawable);
          holder.thumbnail.setTag(null);
        }
      }
    }
		
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
      implements
      View.OnClickListener,
      View.OnCreateContextMenuListener {
      ImageView thumbnail=null;
      private PhotoClickListener clickListener;

      public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
        super(itemView);
        clickListener=listener;
        itemView.setOnClickListener(this);
        // The context menu is registered only when at least one of its actions is enabled, so a
        // long press with both disabled shows no empty menu.
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail=itemView.findViewById(R.id.thumbnail);
        if (thumbnail!=null) {
          // Each cell is a square of the size computed in onCreate.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
        }
      }

      @Override
      public final void onClick(View view) {
        if (clickListener!=null) {
          // The position is read when the click happens rather than at bind time, so it stays
          // correct after items shift.
          int pos=getAdapterPosition();
          clickListener.openPhotoDetail(pos);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The adapter position is stored as the menu item id and the action as the group id;
        // onContextItemSelected decodes both from the chosen item.
        int pos=getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(FRAGMENT_MENU_GROUP_WALLPAPER, pos,
                   0,  R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(FRAGMENT_MENU_GROUP_SHARE, pos, 0,
                   R.string.photo_context_menu_share);
        }
      }
    }
  }

  protected RecyclerView recyclerView;
  PhotoAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Read from AppConfig only on the first onCreate of this instance, while it still holds the -1
   * sentinel.
   */
  int cachedSetting=-1;
  private int lastIndex=-1;

  /* Set while a wallpaper change started here awaits confirmation. */
  private boolean wallpaperSetPending=false;

  /**
   * Group ids shared by onCreateContextMenu and onContextItemSelected; group 2 has no constant and
   * is handled there as a no-op.
   */
  private static final int FRAGMENT_MENU_GROUP_WALLPAPER=1;
  private static final int FRAGMENT_MENU_GROUP_SHARE=3;

  final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // The broadcast arrives for any wallpaper change, but the toast appears only while a change
      // started here is pending. Clearing the flag stops a second broadcast from repeating the
      // toast.
      if (wallpaperSetPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetPending=false;
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate; unregistering a receiver that was never registered
    // throws IllegalArgumentException.
    unregisterReceiver(wallpaperReceiver);
    BannerAds.destroy(findViewById(R.id.contentAdLayout));
  }

  private int thumbnailSize=0;
  private int columnCount=0;

  private int layoutMode=COLUMN_LAYOUT; // For now, not configurable
  static final int COLUMN_LAYOUT=1;
  static final int ROW_LAYOUT=0;

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery197827_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected boolean isParentReachable() {
    return parentReachabilityHelper.check(this, "material");
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered before anything else in onCreate, so it is in place for every wallpaper change
    // this activity can start.
    IntentFilter intentFilter=
      new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, intentFilter);


    if (cachedSetting==-1) {
      cachedSetting=AppConfig.read(this);
    }

    setToolbarTitle(R.string.Gallery197827_activity_title);

    recyclerView=findViewById(R.id.recycler);

    if (recyclerView!=null) {
      Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
      // Starts from a third of the shorter side, rounds the column count up, then widens cells to
      // fill the width. For example, 1000×1800: min(333,600)=333; 1000/333=3, and 3<3.003 gives 4
      // columns; the cell size becomes 1000/4=250.
      thumbnailSize=Math.min(display.getWidth()/3, display.getHeight()/3);
      columnCount=display.getWidth()/thumbnailSize;
      if (columnCount < (display.getWidth()/(double)thumbnailSize)) {
        ++columnCount;
      }
      thumbnailSize=display.getWidth()/columnCount;

      /* For cases where content doesn't change yet layout does */
      recyclerView.setHasFixedSize(true);

      switch(layoutMode) {
      case ROW_LAYOUT:
        layoutManager=new LinearLayoutManager(this);
        break;
      case COLUMN_LAYOUT:
        layoutManager=new GridLayoutManager(this, columnCount);
        break;
      default:
        layoutManager=new LinearLayoutManager(this);
      }
			
      recyclerView.setLayoutManager(layoutManager);

      /* Adapter association */ 
      adapter=new PhotoAdapter(this, thumbnailSize, this);
      // Spacing is added only for the grid layout; the row layout gets none.
      if (layoutMode==COLUMN_LAYOUT) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(adapter);
    }

    /* Configure the banner ad at the bottom. */
    BannerAds.load(this,
          findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Handle presses on any of the action bar items...
    switch (menuItem.getItemId()) {
    default:
      return super.onOptionsItemSelected(menuItem);
    }
  }

  /**
   * Carries the chosen photo across the asynchronous permission request so
   * onRequestPermissionsResult can finish the action.
   */
  private int pendingPosition=0;
  private static final int PERMISSION_REQUEST_TAG=2;
  int permissionRequestCode;

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The item id holds the adapter position captured when the menu was built.
    int position=item.getItemId();
    // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not bound to a
    // position. Such menu items are passed to the superclass instead of acting on a photo.
    if (position!=RecyclerView.NO_POSITION) {
      switch(item.getGroupId()) {
      case FRAGMENT_MENU_GROUP_WALLPAPER:
        if (wallpaperEnabled) {
          // The rationale dialog passes permissionRequestCode and the direct request passes
          // PERMISSION_REQUEST_TAG; both hold 2, so either result reaches the same case in
          // onRequestPermissionsResult.
          permissionRequestCode=PERMISSION_REQUEST_TAG;
          pendingPosition=position;

          // The wallpaper copy is written to external storage, so the write permission is needed
          // first; if it is already granted, the wallpaper is set at once.
          if (ContextCompat.checkSelfPermission(this,
                                                                  Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              String whyText=getString(R.string.file_save_permission_request);
              DialogInterface.OnClickListener permListener=
              new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int buttonPressed) {
                  if (buttonPressed==DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(Gallery197827.this,
                                                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                      permissionRequestCode);
                  }
                }
              };
              // Both buttons share one listener; only the positive button goes on to request the
              // permission, so Cancel abandons the action.
              new AlertDialog.Builder(this)
                .setMessage(whyText)
                .setPositiveButton(android.R.string.ok, permListener)
                .setNegativeButton(android.R.string.cancel, permListener)
                .create()
                .show();
            } else {
              ActivityCompat.requestPermissions(this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                PERMISSION_REQUEST_TAG);
            }
          } else {
            setAsWallpaper(pendingPosition);
          }
        }
        return true;
      // Consumes items in group 2 without taking any action.
      case 2:
        return true;
      case FRAGMENT_MENU_GROUP_SHARE:
        Intent intent=null;
        if (shareEnabled) {
          // The share is typed as JPEG whatever the asset's extension, and the chooser wraps the
          // intent only when a photo path was found.
          intent=new Intent(android.content.Intent.ACTION_SEND);

          intent.setType("image/jpeg");

          String photoPath=getPhotoPath(position);

          if (photoPath!="") {
            intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.Telsalor.fractal.provider.FileAssetProvider/"+photoPath));
            intent=Intent.createChooser(intent, getString(R.string.share_using));
          } else {
            intent=null;
          }
        }
        if (intent!=null)
          startActivity(intent);
        return true;
      default:
        return super.onContextItemSelected(item);
      }
    } else {   
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    switch (requestCode) {
    case PERMISSION_REQUEST_TAG: {
      // An empty results array means the request was interrupted; it is treated like a denial, and
      // the pending photo is left unset.
      if (grantResults.length > 0
          && grantResults[0]
          == PackageManager.PERMISSION_GRANTED) {
        setAsWallpaper(pendingPosition);
      }
      return;
    }
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
  }

 

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();

    /* Load the banner ad again once ads are ready. */
    BannerAds.load(this,
          findViewById(R.id.contentAdLayout));

  }

}
