/*
 * Shows the images kept in a local folder as a pull-to-refresh grid and copies new images from a
 * connected device into that folder through JCarSdk on a worker thread. InitView reads the folder
 * once; onResume, a pull-down and the AutoDownload message all call downloadImagesData, which
 * opens the device image session, lists its items, keeps those not yet on disk, saves each one and
 * closes the session. The worker reports only by posting Message_What_* codes to MyHandler, which
 * runs on the main thread and updates the spinner, progress bar, toasts and grid. isDownload
 * allows one run at a time, isCanncelDownload is polled between files, and the handler reads
 * mDownloadList for the progress total.
 */
package com.dravatec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravatec.constants.ConstantVar;
import com.dravatec.jni.JCarSdk;
import com.dravatec.tools.IcarFiles;
import com.dravatec.tools.RecordTrack;
import com.dravatec.ui.activity.MainActivity;
import com.dravatec.ui.adpters.ImageItemInfo;
import com.dravatec.ui.adpters.PhotoAlbumImageAdapter;
import com.dravatec.ui.customview.fragmentBackHandler.BackHandledFragment;
import com.dravatec.ui.customview.pulltorefresh2.PullToRefreshBase;
import com.dravatec.ui.customview.pulltorefresh2.PullToRefreshGridView;
import com.dravatec.znc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A tap either opens the image in a viewer or, while selection mode is on, marks it in the
 * adapter; delete and select-all are forwarded to the adapter.
 */
public class PhotoAlbumImageFragment extends BackHandledFragment implements View.OnClickListener {
	private final String TAG = "PhotoAlbumImageFragment";

	private PullToRefreshGridView mPullRefreshGridView;
	private LinearLayout loadErrorLayout;
	private LinearLayout downLoadLayout;
	private TextView downLoadCancelText;
	private TextView downLoadProgressText;
	private ProgressBar downLoadProgressBar;
	private GridView mImageListGridView;
	private JCarSdk mJCarSdk;
	/**
	 * Passed to the adapter; finished downloads are prepended here and the adapter is then
	 * notified, so it must only be changed on the main thread.
	 */
	private ArrayList<ImageItemInfo> mImageList;
	/**
	 * Filled by the worker thread and read by the handler for the progress total; it is set to
	 * null when a download is cancelled.
	 */
	private ArrayList<ImageItemInfo> mDownloadList;

	private PhotoAlbumImageAdapter mImageAdapter;

	private MyHandler mHandler;
	/**
	 * Each code is handled in MyHandler.handleMessage; the worker never touches views itself.
	 */
	private final int Message_What_OnRefresh_OK = 100;
	private final int Message_What_OnRefresh_Fail = 101;
	private final int Message_What_OnRefresh_OverTime = 102;
	private final int Message_What_DownLoad_Start = 103;
	private final int Message_What_DownLoad_Finish = 104;
	private final int Message_What_DownLoad_Cancel = 105;
	private final int Message_What_DownLoad_FreshProgress = 106;

	private final int Message_What_Toast = 110;
	private final int Message_What_AutoDownload = 111;

	/**
	 * While true, taps select items instead of opening them; set by onShowSelsect and cleared by
	 * onDelete.
	 */
	private boolean deleteImageButShow = false;

	private Context mContext;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field, so InitView runs once per fragment instance and
		// the lists, handler and adapter survive view re-creation.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_photo_album_image, null);
			InitView();
		}
		return view;
	}

	private View view;

	private void InitView() {
		mContext = this.getActivity();
		mJCarSdk = JCarSdk.getInstance();
		// The handler is created here, on the main thread, so the messages the worker posts run on
		// that thread.
		mHandler = new MyHandler();
		deleteImageButShow = false;

		loadErrorLayout = (LinearLayout) view.findViewById(R.id.photo_album_image_error_layout);

		downLoadLayout = (LinearLayout) view.findViewById(R.id.photo_album_image_download_progress_layout);
		downLoadProgressBar = (ProgressBar) view.findViewById(R.id.photo_album_image_download_progress_bar);
		downLoadProgressText = (TextView) view.findViewById(R.id.photo_album_image_download_progress_text);
		downLoadCancelText = (TextView) view.findViewById(R.id.photo_album_image_download_cancel_text);

		downLoadLayout.setVisibility(View.GONE);
		downLoadCancelText.setOnClickListener(this);

		mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.photo_album_image_list_view);
		mImageListGridView = mPullRefreshGridView.getRefreshableView();
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshOrOnloadInitNetworkData();

		// The folder is read before the adapter is built, so the grid and the empty-state layout
		// start from what is already on disk.
		mImageList = GeImageFileName(IcarFiles.ImagesPath);
		initGridViewAdapter();
	}

	/**
	 * Cleared by the worker when a run starts, so a tap from an earlier run does not cancel a new
	 * one.
	 */
	boolean isCanncelDownload = false;

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.photo_album_image_download_cancel_text) {
			isCanncelDownload = true;
		}
	}

	private void initGridViewAdapter() {
		// Shows the error layout for a null or empty list; the adapter is still built so later
		// downloads can fill it.
		if (mImageList == null || mImageList.size() == 0) {
			loadErrorLayout.setVisibility(View.VISIBLE);
		} else {
			loadErrorLayout.setVisibility(View.GONE);
		}

		mImageAdapter = new PhotoAlbumImageAdapter(mContext, mImageList);
		mImageListGridView.setAdapter(mImageAdapter);
		mImageListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				RecordTrack.d(TAG, "---onItemClick position:" + position);
				if (!deleteImageButShow) {
					// From API 23 the file is passed as a FileProvider content Uri; below that a
					// plain file Uri is used.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (mImageList != null) {
							if (mImageList.size() > position) {
								File file = new File(mImageList.get(position).url);
								RecordTrack.d(TAG,
										"33---mImageList.get(position).url file is null=" + mImageList.get(position).url + "[]com.dravatec.znc");
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri contnetUri = FileProvider.getUriForFile(mContext, "com.dravatec.znc.fileProvider", file);
								// 下面这句话是必须加上的，用于对目标应用临时授权该Uri所代表的文件
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								intent.setDataAndType(contnetUri, "image/*");
								startActivity(intent);
							}
						}
					} else {
						if (mImageList == null || mImageList.size() > position) {
							Intent it = new Intent(Intent.ACTION_VIEW);
							it.setDataAndType(Uri.fromFile(new File(mImageList.get(position).url)), "image/*");
							startActivity(it);
						}
					}
				} else {
					// In selection mode the position is only handed to the adapter and no viewer
					// is started.
					mImageAdapter.SetPosSelected(position);
				}
			}
		});
	}

	@Override
	public void onResume() {
		RecordTrack.d(TAG, "------PhoteAlbumImageFragment----k2---onResume");
		super.onResume();
		// Every resume asks for a download; if one is already running, downloadImagesData only
		// shows a busy toast.
		downloadImagesData();
	}

	/**
	 * Starts an automatic download only while the SDK reports a connection, then reloads the
	 * folder listing if MainActivity.updateImageList is set.
	 */
	public void onCustomResume() {
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment--------onCustomResume----2---");
		if (mHandler != null && mJCarSdk != null && mJCarSdk.getConnectState()) {
			mHandler.sendEmptyMessage(Message_What_AutoDownload);
		}
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment--onCustomResume,here-1");
		if (MainActivity.updateImageList == true) {
			RecordTrack.d(TAG, "--PhotoAlbumImageFragment--onCustomResume,here-2");
			// The flag is cleared before reloading, so later resumes skip the rescan until it is
			// set again.
			MainActivity.updateImageList = false;
			if (mImageList != null) {
				if (mImageList.size() > 0) {
					mImageList.clear();
				}
			}
			mImageList = GeImageFileName(IcarFiles.ImagesPath);
			if (null != mImageAdapter) {
				mImageAdapter.updateImageList(mImageList);
			}
		}
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment--onCustomResume,here-3");
	}

	/**
	 * Closes the device image session so it is not left open while the page is hidden.
	 */
	public void onCustomPause() {
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment----------onCustomPause------");
		if (mJCarSdk != null) {
			mJCarSdk.ToImageClose();
		}
	}

	public void onDelete() {
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment--------onDelete-------");
		if (mImageAdapter != null) {
			mImageAdapter.onDelete();
		}
		// Deleting ends selection mode, so the next tap opens an image again.
		deleteImageButShow = false;
	}

	/**
	 * 选择
	 */
	public void onShowSelsect(boolean isFlag) {
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment----------onShowSelsect------isFlag=" + isFlag);
		deleteImageButShow = isFlag;
		if (mImageAdapter != null) {
			mImageAdapter.onShowSelsect(isFlag);
		}
	}

	/**
	 * 全选
	 */
	public void onSelsectAll(boolean isFlag) {
		RecordTrack.d(TAG, "--PhotoAlbumImageFragment----------onSelsectAll------isFlag=" + isFlag);
		if (mImageAdapter != null) {
			mImageAdapter.onSelsectAll(isFlag);
		}
	}

	@Override
	public boolean interceptBackPressed() {
		RecordTrack.d(TAG, "------------PhotoAlbumImageFragment----interceptBackPressed--");
		return super.interceptBackPressed();
	}

	/**
	 * For a pull-down, isDownload is read before downloadImagesData sets it. If no run was going,
	 * a 3-second timeout is queued; the worker removes it when it posts OK or Fail. For example,
	 * if the device answers after one second, the timeout is removed and the spinner stops; if
	 * nothing comes within three seconds, OverTime stops the spinner and clears isDownload.
	 */
	private void refreshOrOnloadInitNetworkData() {
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				boolean isRunning = isDownload;
				downloadImagesData();
				if (mHandler != null) {
					if (isRunning) {
						// A pull while a download runs is refused, so it only stops the spinner. A
						// timeout here would clear the running download's flag.
						mHandler.sendEmptyMessage(Message_What_OnRefresh_OK);
					} else {
						mHandler.sendEmptyMessageDelayed(Message_What_OnRefresh_OverTime, 3 * 1000);
					}
				}
			}

			// Left empty; the grid is set to PULL_FROM_START only.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			}
		});
	}

	/**
	 * Collects the image files in filePath, newest name first. Entries from orderByName that are
	 * files, longer than four characters and whose trimmed, lower-cased name ends with
	 * Suffix_Image are kept, so the suffix has to be lower case to match. url is filePath plus the
	 * name, so filePath must end with a separator. Returns an empty list, never null, when the
	 * folder cannot be listed.
	 */
	@SuppressLint("DefaultLocale")
	public ArrayList<ImageItemInfo> GeImageFileName(String filePath) {

		String tmpFileName;
		String endString = ConstantVar.Suffix_Image;
		ImageItemInfo itemInfo;
		ArrayList<ImageItemInfo> filename = new ArrayList<ImageItemInfo>();

		List<File> files = orderByName(filePath);
		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				if (!files.get(i).isDirectory()) {
					itemInfo = new ImageItemInfo();
					tmpFileName = files.get(i).getName();
					if (tmpFileName.length() > 4) {
						if (tmpFileName.trim().toLowerCase().endsWith(endString)) {
							// id and index are positions in the sorted listing, counting skipped
							// entries, so they can have gaps.
							itemInfo.id = i;
							itemInfo.Name = tmpFileName;
							itemInfo.url = filePath + tmpFileName;
							itemInfo.index = i;
							// Inserting at the front reverses the sorted order: files A, B, C give
							// C, B, A.
							filename.add(0, itemInfo);
						}
					}
				}
			}
		}

		RecordTrack.d(TAG, "------------GeImageFileName----mImageList.size=" + filename.size());
		return filename;

	}

	/**
	 * 按名字
	 * 
	 * @param path
	 *            需要遍历的路径
	 */

	public List<File> orderByName(String path) {
		File file = new File(path);
		File[] array = file.listFiles();
		if (array == null) {
			return null;
		}

		// Arrays.asList gives a list backed by the array, so the sort reorders the array in place.
		List<File> fileList = Arrays.asList(array);
		Collections.sort(fileList, new Comparator<File>() {
			@Override
			public int compare(File file, File newFile) {
				if (file.isDirectory() && newFile.isFile())
					return -1;
				else if (file.isFile() && newFile.isDirectory())
					return 1;
				else
					return file.getName().compareTo(newFile.getName());
			}
		});

		return fileList;
	}

	/**
	 * Set on the calling thread before the worker starts; cleared on every worker exit and by the
	 * OverTime message.
	 */
	boolean isDownload = false;

	private void downloadImagesData() {
		if (isDownload) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.download_title), Toast.LENGTH_SHORT).show();
			return;
		}
		// Marked before the thread starts, so a request that comes before it runs is refused too.
		isDownload = true;
		new Thread() {
			@Override
			public void run() {
				isCanncelDownload = false;
				boolean isOpen = mJCarSdk.ToImageOpen();
				RecordTrack.d(TAG, "downloadImagesData->mJCarSdk.ToImageOpen()----ret=" + isOpen);
				if (isOpen == true) {
					int ItemCount = mJCarSdk.ToImageRefresh();
					RecordTrack.d(TAG, "------------downloadImagesData----ItemCount=" + ItemCount);
					if (ItemCount > 0) {

						if (mDownloadList == null) {
							mDownloadList = new ArrayList<ImageItemInfo>();
						} else {
							mDownloadList.clear();
						}
						/*
						 * 根据图片名字，已判断图片是否存在，如果不存在，则去下载
						 */
						for (int i = 0; i < ItemCount; i++) {
							// The device item id is turned into a name in a 64-byte buffer; its
							// first 13 characters plus the image suffix give the file name, so the
							// decoded text must be at least 13 characters long or substring
							// throws.
							int id = mJCarSdk.ToImageGetInfo(i);
							byte[] imageName = new byte[64];
							JCarSdk.getInstance().ToImageIdToNum(id, imageName, 64);
							String Name = new String(imageName).substring(0, 13);
							Name = Name + ConstantVar.Suffix_Image;
							File fp = new File(IcarFiles.ImagesPath + Name);
							// Only items with no file of that name on disk are queued; inserting
							// at the front puts the highest device index first.
							if (!fp.exists()) {
								ImageItemInfo mImageItem = new ImageItemInfo();
								mImageItem.index = i;
								mImageItem.id = id;
								mImageItem.Name = Name;
								// Here url holds the device index as text; the saved path is set
								// when the file is written.
								mImageItem.url = Integer.toString(i);
								mDownloadList.add(0, mImageItem);
							}
						}

						// 刷新前面请求数据
						if (mHandler != null) {
							// The pending timeout is removed first, so it cannot fire later and
							// clear isDownload for this run.
							mHandler.removeMessages(Message_What_OnRefresh_OverTime);
							mHandler.sendEmptyMessage(Message_What_OnRefresh_OK);
						}
						downloadImages();
						// The session stays open during downloadImages, because ToImageGetFile
						// reads from it.
						mJCarSdk.ToImageClose();
					} else {
						if (mHandler != null) {
							Message msg = new Message();
							msg.what = Message_What_Toast;
							Bundle data = new Bundle();
							data.putString("strData", mContext.getResources().getString(R.string.photo_album_image_device_not_image));
							msg.setData(data);
							mHandler.sendMessage(msg);
							// 刷新前面请求数据
							mHandler.removeMessages(Message_What_OnRefresh_OverTime);
							mHandler.sendEmptyMessage(Message_What_OnRefresh_OK);
						}
						isDownload = false;
						mJCarSdk.ToImageClose();
					}
				} else {
					RecordTrack.d(TAG, "------------downloadImagesData----ToImageOpen=false");
					if (mHandler != null) {
						mHandler.removeMessages(Message_What_OnRefresh_OverTime);
						mHandler.sendEmptyMessage(Message_What_OnRefresh_Fail);
					}
					isDownload = false;
				}

			}

			// Saves each queued item and reports progress after every item with arg1 as the
			// success count and arg2 as the failure count. Cancellation is checked before each
			// item: with five queued, three saved and one failed, a cancel before the fifth sends
			// Cancel with 3 and 1. The bar advances only on successes, so with one failure out of
			// four it ends at 3 of 4.
			private void downloadImages() {
				RecordTrack.d(TAG, "------------downloadImagesData----mDownloadList.size=" + mDownloadList.size());
				if (mDownloadList != null && mDownloadList.size() > 0) {
					// 发送开始下载插件
					if (mHandler != null) {
						mHandler.sendEmptyMessage(Message_What_DownLoad_Start);
					}
					int successCount = 0;
					int failCount = 0;
					ArrayList<ImageItemInfo> newImageList = new ArrayList<ImageItemInfo>();
					for (ImageItemInfo item : mDownloadList) {
						if (isCanncelDownload == true) {
							// The loop returns right after this, so clearing the list it iterates
							// does not reach another next() call.
							mDownloadList.clear();
							mDownloadList = null;
							// 发送消息，下载取消，需要有一个返回值
							if (mHandler != null) {
								Message msg = new Message();
								msg.what = Message_What_DownLoad_Cancel;
								msg.arg1 = successCount;
								msg.arg2 = failCount;

								// Finished items go to the adapter's list on the UI thread, with its
								// notification.
								msg.obj = newImageList;
								mHandler.sendMessage(msg);
							}
							isDownload = false;
							return;
						}
						File fp = new File(IcarFiles.ImagesPath + item.Name);
						// Checked again because the file may have been written since the list was
						// built.
						if (!fp.exists()) {
							// The buffer size is passed in as the capacity and replaced by the
							// byte count returned; zero or less counts as a failure.
							int datalen = 1536000;
							byte[] Datas = new byte[datalen];
							datalen = JCarSdk.getInstance().ToImageGetFile(item.index, Datas, datalen, 0);
							if (datalen > 0) {
								try {
									fp.createNewFile();
									FileOutputStream fos = new FileOutputStream(fp);
									try {
										fos.write(Datas, 0, datalen);
									} finally {
										fos.close();
									}
									successCount++;
									ImageItemInfo mImageItem = new ImageItemInfo();
									mImageItem.index = item.index;
									mImageItem.id = item.id;
									mImageItem.Name = item.Name;
									mImageItem.url = IcarFiles.ImagesPath + item.Name;
									// mDownloadList runs from the highest device index down, so
									// inserting at the front restores ascending order: pending 0,
									// 1, 2 become queue 2, 1, 0 and this list 0, 1, 2.
									newImageList.add(0, mImageItem);
									// The media scan broadcast lets other apps' galleries see the
									// new file.
									Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									scannerIntent.setData(Uri.fromFile(new File(IcarFiles.ImagesPath + item.Name)));
									mContext.sendBroadcast(scannerIntent);
								} catch (IOException e) {
									e.printStackTrace();
									failCount++;
									// A partial file would be taken as downloaded by the next run.
									fp.delete();
								}

							} else {
								RecordTrack.d(TAG, "------------downloadImages---error-ToImageGetFile=0,id = " + item.id);
								failCount++;
							}
						}
						if (mHandler != null) {
							Message msg = new Message();
							msg.what = Message_What_DownLoad_FreshProgress;
							msg.arg1 = successCount;
							msg.arg2 = failCount;
							mHandler.sendMessage(msg);
						}
					}

					if (mHandler != null) {
						Message msg = new Message();
						msg.what = Message_What_DownLoad_Finish;
						msg.arg1 = successCount;
						msg.arg2 = failCount;

						msg.obj = newImageList;

						mHandler.sendMessage(msg);
					}
					isDownload = false;

				} else {
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = Message_What_Toast;
						Bundle data = new Bundle();
						data.putString("strData", mContext.getResources().getString(R.string.photo_album_image_not_need_download));
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
					isDownload = false;
				}
			}
		}.start();
	}

	/**
	 * Runs on the main thread where it was created; every view change the worker asks for happens
	 * here.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Message_What_OnRefresh_OK:
				mPullRefreshGridView.onRefreshComplete();
				break;
			case Message_What_OnRefresh_Fail:
				mPullRefreshGridView.onRefreshComplete();
				Toast.makeText(mContext, mContext.getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
				break;
			case Message_What_OnRefresh_OverTime:
				// 刷新动作超时
				isDownload = false;
				mPullRefreshGridView.onRefreshComplete();
				Toast.makeText(mContext, mContext.getResources().getString(R.string.load_over_time), Toast.LENGTH_SHORT).show();
				break;
			// The bar's maximum is the queue size, or 100 when the list is null or empty.
			case Message_What_DownLoad_Start:
				// 开始下载动作
				if (downLoadLayout != null) {
					downLoadLayout.setVisibility(View.VISIBLE);
				}
				if (downLoadProgressBar != null) {
					if (mDownloadList != null && mDownloadList.size() > 0) {
						downLoadProgressBar.setMax(mDownloadList.size());
					} else {
						downLoadProgressBar.setMax(100);
					}
					downLoadProgressBar.setProgress(0);
					if (downLoadProgressText != null) {
						String strSpeed = getResources().getString(R.string.download_imagemsg);
						if (mDownloadList != null && mDownloadList.size() > 0) {
							strSpeed = String.format(strSpeed, 0, mDownloadList.size());
						} else {
							strSpeed = String.format(strSpeed, 0, 100);
						}
						downLoadProgressText.setText(strSpeed);
					}
				}
				break;
			case Message_What_DownLoad_Finish:
				if (downLoadLayout != null) {
					downLoadLayout.setVisibility(View.GONE);
				}
				// Formats the success and failure counts from arg1 and arg2.
				String strMessage = String.format(getResources().getString(R.string.download_imagemsg2), msg.arg1, msg.arg2);
				RecordTrack.d(TAG, "------------DownLoad_Finish----" + strMessage);
				Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
				if (mImageList != null) {
					// Each item is prepended in turn, so 0, 1, 2 land as 2, 1, 0 ahead of the
					// images already shown.
					for (ImageItemInfo _item : (ArrayList<ImageItemInfo>) msg.obj) {
						mImageList.add(0, _item);
					}
				}
				if (mImageList == null || mImageList.size() == 0) {
					loadErrorLayout.setVisibility(View.VISIBLE);
				} else {
					loadErrorLayout.setVisibility(View.GONE);
				}
				if (mImageAdapter != null) {
					mImageAdapter.notifyDataSetChanged();
				}
				break;
			case Message_What_DownLoad_Cancel:
				if (downLoadLayout != null) {
					downLoadLayout.setVisibility(View.GONE);
				}
				// Same as Finish, but with the partial counts and the items saved before the
				// cancel.
				String _strMessage = String.format(getResources().getString(R.string.download_imagemsg2), msg.arg1, msg.arg2);
				RecordTrack.d(TAG, "------------DownLoad_Cancel----" + _strMessage);
				Toast.makeText(mContext, _strMessage, Toast.LENGTH_SHORT).show();
				if (mImageList != null) {
					for (ImageItemInfo _item : (ArrayList<ImageItemInfo>) msg.obj) {
						mImageList.add(0, _item);
					}
				}
				if (mImageList == null || mImageList.size() == 0) {
					loadErrorLayout.setVisibility(View.VISIBLE);
				} else {
					loadErrorLayout.setVisibility(View.GONE);
				}
				if (mImageAdapter != null) {
					mImageAdapter.notifyDataSetChanged();
				}
				break;
			case Message_What_DownLoad_FreshProgress:
				if (downLoadProgressBar != null) {
					// Progress is the success count only; failed items do not move the bar.
					downLoadProgressBar.setProgress(msg.arg1);
					if (downLoadProgressText != null) {
						String strSpeed = getResources().getString(R.string.download_imagemsg);
						// After a cancel mDownloadList is null, so the text falls back to a total
						// of 100.
						if (mDownloadList != null && mDownloadList.size() > 0) {
							strSpeed = String.format(strSpeed, msg.arg1, mDownloadList.size());
						} else {
							strSpeed = String.format(strSpeed, msg.arg1, 100);
						}
						downLoadProgressText.setText(strSpeed);
					}
				}
				break;
			case Message_What_Toast:
				String str = msg.getData().getString("strData");
				Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
				break;
			case Message_What_AutoDownload:
				// Runs the download request on the main thread, so the busy toast can be shown
				// from here.
				downloadImagesData();
				break;
			default:
				break;
			}
		}
	}

}
