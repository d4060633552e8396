/*
 * Loads lot images on its own low-priority thread, which starts as soon as the object is
 * constructed. The loadImage overloads only add requests to a shared FIFO queue; run polls it
 * about every 10 ms. Each request is filled one of three ways: resizing a local file, downloading
 * a URL, or reading a thumbnail through DbController. The resulting bytes are then set on the
 * request's lot. Byte arrays from files and URLs are cached in memory. While the queue is empty,
 * each pass closes the loader's database connection. The loop stops after interrupt() or a thread
 * interrupt.
 */
package manager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import manager.db.DbController;

import model.fm8.FMLotImageDAO;
import model.fm8.ImageTools2;
import model.util.Debug;

/**
 * Loads lot images in a separate thread
 */
public class ManagerLotImageLoader implements Runnable {

	/**
	 * Used by callers and the worker thread at once, so every access locks on the list itself.
	 */
	private LinkedList<ImageRequest> mQueue = new LinkedList<ImageRequest>();
	/**
	 * Volatile so the worker sees a flag set from another thread.
	 */
	private volatile boolean mInterrupt = false;
	/**
	 * Touched only by the worker thread, so no lock is needed; no entry is ever removed, so a
	 * repeated key is served from memory for the thread's whole life.
	 */
	private Map<String, byte[]> mCache = new HashMap<String, byte[]>();

	public ManagerLotImageLoader(){
		// Processing begins in the constructor, so requests added right after construction are
		// picked up.
		Thread thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public void loadImage(ManagerLot lot, File image, File resizedImage, int imageSize, float quality, boolean autorotate){
		synchronized (mQueue) {
			mQueue.add(new ImageRequest(lot, image, resizedImage, imageSize, quality, autorotate));
		}
	}

	public void loadImage(ManagerLot lot, String url){
		synchronized (mQueue) {
			mQueue.add(new ImageRequest(lot, url));
		}
	}

	/**
	 * The thumbnail for the fmLotImage is loaded from the database
	 * @param lot
	 * @param fmLotImage
	 */
	public void loadImage(ManagerLot lot, FMLotImageDAO fmLotImage){
		synchronized (mQueue) {
			mQueue.add(new ImageRequest(lot, fmLotImage));
		}
	}

	/**
	 * The loop checks the flag only at the top, so the current request and the 10 ms sleep finish
	 * first.
	 */
	public void interrupt() {
		mInterrupt = true;
	}

	public void run() {
		Debug.info("ImageLoader thread started");
		while(!mInterrupt){
			// Also ends the loop on a thread interrupt; the catch below restores the interrupt
			// flag so this check sees it.
			if(Thread.currentThread().isInterrupted()){
				break;
			}			
			// The lock covers only the dequeue, so slow loading never blocks callers adding
			// requests.
			ImageRequest request = null;
			synchronized (mQueue) {
				if(!mQueue.isEmpty()){
					request = mQueue.removeFirst();
				}
			}
			if (request != null){
				try {
					byte[] imageData = null;
					// A request with both files is resized; otherwise a URL is downloaded; a
					// request with neither goes to the database.
					if (request.getImage() != null && request.getResizedImage() != null){
						// try to get from cache
						imageData = mCache.get(request.getResizedImage().getName());
						if (imageData == null){
							ImageTools2.resizeImage(request.getImage(), request.getResizedImage(), request.getImageSize(), request.getJPEGQuality(), request.isAutoRotate(), false);
							imageData = ImageTools2.getImageBytes(request.getResizedImage());
							mCache.put(request.getResizedImage().getName(), imageData);
						}
					} else if (request.getUrl() != null){
						// try to get from cache
						imageData = mCache.get(request.getUrl());
						if (imageData == null){
							URL url = new URL(request.getUrl());
							ByteArrayOutputStream bis = new ByteArrayOutputStream();
							InputStream is = null;
							try {
								is = url.openStream();
								byte[] bytebuff = new byte[4096];
								int n;
									
								// Copies 4096-byte chunks until read returns -1 at end of stream.
								while ((n = is.read(bytebuff)) > 0 )
								{
									bis.write(bytebuff, 0, n);
								}
									
								imageData = bis.toByteArray();
								mCache.put(request.getUrl(), imageData);
							} finally {
								// Closes the stream even when reading fails; the exception still
								// reaches the outer catch.
								if (is != null) { is.close(); }
							}
						}
					} else {
						FMLotImageDAO fmLotImage = request.getFMLotImage();
						// Thumbnails are not cached, so each such request queries the database
						// again.
						imageData = DbController.getInstance().loadThumbnailImageContainer(fmLotImage);
					}
					// A null result leaves the lot's current image data unchanged.
					if (imageData != null){
						request.getLot().setImageData(imageData);
					}
				} catch (Exception e) {
					// The failed request is dropped and the loop moves on to the next one.
					Debug.error("Error loading image for lot " + ((request.getLot() != null)?request.getLot().getNumber():"null"));
				}
			} else {
				// close connection while no lots in queue
				DbController.getInstance().closeLotImageLoaderConnection();
			}
			try {
				// The short pause keeps the polling loop from spinning at full speed.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		Debug.info("ImageLoader thread stopped");
	}



	/**
	 * Each constructor sets exactly one source (file pair, URL or database image) and leaves the
	 * others null, which is how run picks the loading path.
	 */
	class ImageRequest {
		private ManagerLot mLot;
		private File mImage;
		private File mResizedImage;
		private String mUrl; // url of the image
		private int mImageSize;
		private float mJPEGQuality;
		private boolean mAutoRotate;
		private FMLotImageDAO mFMLotImage; // image record whose thumbnail is loaded from the database

		public ImageRequest(ManagerLot lot, File image, File resizedImage, int imageSize, float quality, boolean autorotate) {
			super();
			mLot = lot;
			mImage = image;
			mResizedImage = resizedImage;
			mUrl = null;
			mImageSize = imageSize;
			mJPEGQuality = quality;
			mAutoRotate = autorotate;
			mFMLotImage = null;
		}

		public ImageRequest(ManagerLot lot, String url) {
			super();
			mLot = lot;
			mImage = null;
			mResizedImage = null;
			mUrl = url;
			mImageSize = 0;
			mJPEGQuality = 0;
			mAutoRotate = false;
			mFMLotImage = null;
		}
		
		public ImageRequest(ManagerLot lot, FMLotImageDAO fmLotImageDAO) {
			super();
			mLot = lot;
			mImage = null;
			mResizedImage = null;
			mUrl = null;
			mImageSize = 0;
			mJPEGQuality = 0;
			mAutoRotate = false;
			mFMLotImage = fmLotImageDAO;
		}

		public ManagerLot getLot() {
			return mLot;
		}

		public File getImage() {
			return mImage;
		}

		public File getResizedImage() {
			return mResizedImage;
		}

		public int getImageSize() {
			return mImageSize;
		}

		public float getJPEGQuality() {
			return mJPEGQuality;
		}

		public boolean isAutoRotate() {
			return mAutoRotate;
		}

		public String getUrl() {
			return mUrl;
		}

		public FMLotImageDAO getFMLotImage() {
			return mFMLotImage;
		}
		
	}

}
