/*
 * Builds a merchant payment QR poster: a background image from assets, a generated QR code and the
 * merchant and operator names are drawn onto one bitmap, which is then shown in a QrcodeJointView
 * or saved to the gallery. startHandleQrcodeData decodes the background on the calling thread and
 * records its size, then zips the background and QR observables, merges them in combineBitmaps and
 * renders the result. saveQrcode2Gallery reuses the cached combined bitmap when there is one,
 * otherwise rebuilds it the same way, and writes it out. QR size and all placement come from
 * backgroundWidth and backgroundHeight, so startHandleQrcodeData must run first; progress and
 * BaseException errors go to the optional QrcodeHandlerCallback.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.cyrabex.base.lib.exception.BaseException;
import com.cyrabex.base.lib.utils.ImageUtils;
import com.cyrabex.base.lib.utils.MathUtil;
import com.cyrabex.base.lib.utils.ScreenUtil;
import com.cyrabex.base.lib.utils.ToastUtil;
import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.data.entity.UserQrcodeEntity;
import in.fenmevan.nearbymerchant.data.utils.CachePathUtil;
import in.fenmevan.nearbymerchant.utils.QrcodeUtil;
import in.fenmevan.nearbymerchant.view.QrcodeJointView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

/**
 * 二维码绘制逻辑:
 * 1. 加载配制的二维码背景图片.
 * 2. 创建二维码图片.
 * 3. 组合二维码图片和背景图片.
 * 4. 绘制二维码.
 * 5. 保存二维码到相册.
*/
public class QrcodeJointPresenter extends BasePresenter {

    private Context context;

    private QrcodeJointView qrcodeJointView;
    private QrcodeJointView.QrcodeHandlerCallback qrcodeHandlerCallback;
    private ExecutorTransformer executorTransformer;

    // 二维码背景图片缓存
    private Bitmap backgroundBitmap;

    /**
     * Pixel size of the decoded background, set by startHandleQrcodeData; every position in
     * combineBitmaps and the QR size are fractions of these. Zero until then, and destroy does not
     * reset them.
     */
    private int backgroundWidth = 0;
    private int backgroundHeight = 0;

    // 是否需要缓存组建好的二维码
    private boolean cacheCombinedResult = false;

    // 缓存组合过的二维码图片
    private Bitmap cachedCombinedBitmap;

    /**
     * The view and the callback are set later through setters and may stay null; every use checks
     * them first.
     */
    @Inject
    public QrcodeJointPresenter(Context context,
            ExecutorTransformer executorTransformer) {
        this.context = context;
        this.executorTransformer = executorTransformer;
    }

    /**
     * Recycles both kept bitmaps, so the background is decoded again on the next run and a
     * combined bitmap already handed to the view or gallery must not be used after this.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (cachedCombinedBitmap != null){
            cachedCombinedBitmap.recycle();
            cachedCombinedBitmap = null;
        }

        if (backgroundBitmap != null){
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    public void setView(QrcodeJointView view){
        this.qrcodeJointView = view;
    }

    public void setQrcodeHandlerCallback(QrcodeJointView.QrcodeHandlerCallback callback){
        this.qrcodeHandlerCallback = callback;
    }

    /**
     * 设置是否缓存合并好的二维码数据.
     * @param isCache 是否缓存
     */
    public void setIsCacheCombinedResult(boolean isCache){
        this.cacheCombinedResult = isCache;
    }

    /**
     * 开始二维码的处理. 组合, 绘制.
     * @param qrcodeData 二维码数据
     */
    public void startHandleQrcodeData(UserQrcodeEntity qrcodeData){

        // Error code 4 is used for bad input here and in createQrcodeBitmap.
        if (qrcodeData == null) {
            if (qrcodeHandlerCallback != null) {
                qrcodeHandlerCallback.onError(4,
                        "startHandleQrcodeData(): the param 'qrcodeData' is null, just return.");
            }
            return;
        }

        {
            AssetManager assetManager = context.getAssets();
            try {

                // Decoded eagerly on the caller's thread so that backgroundWidth and
                // backgroundHeight are known before the QR observable computes its size.
                InputStream is = assetManager.open("img_saoma.png");

                Bitmap background = BitmapFactory.decodeStream(is);
                is.close();

                backgroundBitmap = background;
                backgroundWidth = background.getWidth();
                backgroundHeight = background.getHeight();

            } catch (IOException e) {
                ToastUtil.showShort(context, "二维码背景图读取失败");
                Timber.e("二维码背景图读取失败");
                e.printStackTrace();
                return;
            }
            // A zero-sized decode also stops the run with a toast; in both failure cases the
            // callback gets no error.
            if (backgroundBitmap == null || backgroundWidth == 0 || backgroundHeight == 0) {
                ToastUtil.showShort(context, "二维码背景图读取失败");
                Timber.e("二维码背景图尺寸解析失败");
                return;
            }
        }


        if (qrcodeHandlerCallback != null){
            qrcodeHandlerCallback.onStartLoadQrcode();
        }

        // Background and QR bitmaps are produced independently and zipped; combineBitmaps runs
        // once both are ready, and the transformer decides the threads.
        Subscription zip = Observable.zip(
                loadBackgroundBitmap(context, qrcodeData),
                createQrcodeBitmap(qrcodeData),
                (Func2<Bitmap, Bitmap, Bitmap>) (bgBmp, qrcodeBmp) ->
                        combineBitmaps(qrcodeBmp, bgBmp, qrcodeData))
                .compose(executorTransformer.transformer())
                .subscribe(new DefaultSubscriber(context) {
                @Override
                public void onNext(Object o) {
                    showCombinedBitmap((Bitmap) o);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only BaseException failures reach the callback with their code; any other
                    // error is left to DefaultSubscriber.onError.
                    if (e instanceof BaseException && qrcodeHandlerCallback != null){
                        qrcodeHandlerCallback
                                .onError(((BaseException) e).getErrorCode(), e.getMessage());
                    }
                }

                public void showCombinedBitmap(Bitmap bitmap){
                    super.onNext(bitmap);

                    // A null bitmap or a missing view gives error code 2, and nothing is rendered
                    // or cached.
                    if (bitmap != null && qrcodeJointView != null) {

                        // The view height keeps the poster's aspect ratio at the view's width, so
                        // the image is not stretched.
                        int qrcodeImageViewHeight = calculateQrcodeHeight(bitmap.getWidth(), bitmap.getHeight());

                        qrcodeJointView.setQrcodeImageViewHeight(qrcodeImageViewHeight);
                        qrcodeJointView.onDrawQrcodeView(bitmap);

                        if (qrcodeHandlerCallback != null){
                            qrcodeHandlerCallback.onRenderSuc();
                        }

                        // Kept only when caching is on, so saveQrcode2Gallery can skip a rebuild.
                        if (cacheCombinedResult){
                            cachedCombinedBitmap = bitmap;
                        }

                    } else if (qrcodeHandlerCallback != null) {

                        qrcodeHandlerCallback.onError(2,
                                String.format("combined bitmap is %s, the view interface is %s.",
                                bitmap, qrcodeJointView));
                    }
                }

                });
        addSubscription(zip);
    }

    /**
     * Requires a prior startHandleQrcodeData: without it backgroundWidth is zero and a rebuild
     * fails with code 4 unless a cached bitmap exists.
     */
    public void saveQrcode2Gallery(UserQrcodeEntity qrcodeData){

        if (qrcodeData == null) {
            if (qrcodeHandlerCallback != null) {
                qrcodeHandlerCallback.onError(4,
                        "startHandleQrcodeData(): the param 'qrcodeData' is null, just return.");
            }
            return;
        }

        if (qrcodeHandlerCallback != null){
            qrcodeHandlerCallback.onStartSave2Gallery();
        }

        Observable<Bitmap> combineBitmapObservable = Observable.zip(
                loadBackgroundBitmap(context, qrcodeData),
                createQrcodeBitmap(qrcodeData),
                new Func2<Bitmap, Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bgBitmap, Bitmap qrcodeBitmap) {
                        return combineBitmaps(qrcodeBitmap, bgBitmap, qrcodeData);
                    }
                });

        // concat subscribes to its sources in order, and first(non-null) takes the cached bitmap
        // when present and stops there, so the rebuild only runs when the cache is null.
        Observable<Bitmap> qrcodeBitmapObservable = Observable.concat(
                Observable.just(cachedCombinedBitmap), combineBitmapObservable)
                .first(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        return bitmap != null;
                    }
                });

        // Each chosen bitmap is written out by saveToGallery; its failures arrive as BaseException
        // code 3.
        addSubscription(qrcodeBitmapObservable.flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(Bitmap bitmap) {
                return saveToGallery(bitmap);
            }
        }).compose(executorTransformer.transformer())
                .subscribe(new DefaultSubscriber(context){
                    @Override
                    public void onNext(Object o) {
                        showSavedBitmap((Bitmap) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof BaseException && qrcodeHandlerCallback != null){
                            qrcodeHandlerCallback
                                    .onError(((BaseException) e).getErrorCode(), e.getMessage());
                        }
                    }

                    public void showSavedBitmap(Bitmap bitmap){

                        super.onNext(bitmap);

                        if (qrcodeHandlerCallback != null){
                            qrcodeHandlerCallback.onSave2GallerySuc();
                        }

                        // When caching is on, a rebuilt bitmap is kept for later saves as well.
                        if (cacheCombinedResult) {
                            cachedCombinedBitmap = bitmap;
                        }
                    }

                }));
    }

    /**
     * 加载二维码背景图片.
     *
     * <p>
     * 优先使用缓存的背景图片.
     */
    private Observable<Bitmap> loadBackgroundBitmap(final Context context, final UserQrcodeEntity qrcodeData){

        // Emits the kept background when startHandleQrcodeData stored one; otherwise decodes a
        // fresh copy, which combineBitmaps recycles after drawing.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                if (backgroundBitmap != null){
                    subscriber.onNext(backgroundBitmap);
                    subscriber.onCompleted();
                } else {

                    AssetManager assetManager = QrcodeJointPresenter.this.context.getAssets();
                    try {
                        InputStream is = assetManager.open("img_saoma.png");
                        Bitmap background = BitmapFactory.decodeStream(is);
                        is.close();
                        if (background != null) {
                            subscriber.onNext(background);
                            subscriber.onCompleted();
                        } else {
                            // A null decode and an IOException both end as the same BaseException
                            // without an explicit code.
                            subscriber.onError(new BaseException("解析商户二维码背景图失败"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(new BaseException("解析商户二维码背景图失败"));
                    }
                }
            }
        });
    }

    /**
     * Emits one square QR bitmap for qrcodeData.getQrcode(), or a BaseException: code 4 for a
     * missing image config, zero size or empty content, code 1 when encoding fails.
     */
    private Observable<Bitmap> createQrcodeBitmap(final UserQrcodeEntity qrcodeData){

        return Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                UserQrcodeEntity.ImgConfEntity img_conf = qrcodeData.getImg_conf();

                if (img_conf == null){
                    subscriber.onError(new BaseException(4,
                            "the qrcode image config is empty."));
                    return;
                }


                // QR side is 42.24% of the background width; for a 1000 px wide background that is
                // 422 px. With backgroundWidth still zero this is 0 and the size error follows.
                int qrcodeSize = (int) (backgroundWidth * 0.4224);

                int logoSize= 0;
                String qrcodeContent = qrcodeData.getQrcode();

                if (qrcodeSize <= 0){

                    subscriber.onError(new BaseException(4,
                            "the qrcode size is invalidate."));
                } else if (TextUtils.isEmpty(qrcodeContent)){

                    subscriber.onError(new BaseException(4,
                            "the qrcode content is empty."));
                } else {
                    // Size is set on QrcodeUtil before createBitmap; a logo size of 0 together
                    // with the null and 0 arguments below means no logo is placed.
                    QrcodeUtil.initQrcode(qrcodeSize, qrcodeSize, logoSize);

                    try {
                        Bitmap qrcodeBitmap = QrcodeUtil.createBitmap(qrcodeContent, null, 0);
                        subscriber.onNext(qrcodeBitmap);
                        subscriber.onCompleted();
                    } catch (WriterException e) {
                        e.printStackTrace();
                        subscriber.onError(new BaseException(1,
                                "create qrcode bitmap error: " + e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Draws the background, then the QR code, then the names onto a new ARGB_8888 bitmap the size
     * of the background. Any exception is rethrown as BaseException code 1, which the zip turns
     * into onError; the input bitmaps are always recycled except the kept background.
     */
    private Bitmap combineBitmaps(Bitmap qrcodeBitmap, Bitmap bgBitmap, UserQrcodeEntity qrcodeData){
        Bitmap combinedBitmap = null;

        try {
            combinedBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);
            canvas.drawBitmap(bgBitmap, 0, 0, null);

            UserQrcodeEntity.ImgConfEntity img_conf = qrcodeData.getImg_conf();
            // 按背景图尺寸比例放置二维码图片
            canvas.drawBitmap(qrcodeBitmap, (int) (backgroundWidth * 0.289), (int) (backgroundHeight * 0.414), null);

            // 绘制商户名称和操作员名称
            String mchnt_name = qrcodeData.getMchnt_name();
            String opname = qrcodeData.getOpname();
            // Text is drawn when at least one name is present; a missing one is drawn as an empty
            // string.
            if (mchnt_name != null || opname != null) {
                int fnt_size = img_conf.getFnt_size();
                int verticalSpace = img_conf.getFnt_line_height() / 2;
                int fnt_width = img_conf.getFnt_width();
                // Names start at 81% of the height, 1296 px for a 1600 px background, and are
                // centred on the full width; the spacing passed in is half the configured line
                // height.
                drawMerchantText(canvas, mchnt_name == null ? "" : mchnt_name, "#FFFFFFFF", fnt_size, (int) (backgroundHeight * 0.81), backgroundWidth, opname == null ? "" : opname, verticalSpace, fnt_width);
            }
            canvas.save(Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG
                    | Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);


            // Reported when the drawing is done, before the result reaches showCombinedBitmap.
            if (qrcodeHandlerCallback != null) {
                qrcodeHandlerCallback.onCombineSuc();
            }

        } catch (Exception e) {

            e.printStackTrace();
            throw new BaseException(1,
                    "combine bitmap error: " + e.getMessage());

        } finally {

            // the kept background is drawn again by the next render or save
            if (bgBitmap != backgroundBitmap) {
                bgBitmap.recycle();
            }
            qrcodeBitmap.recycle();
        }
        return combinedBitmap;
    }

    /**
     * Writes the bitmap to a file under the merchant QR cache path, then registers that file with
     * the gallery by folder and name, and re-emits the same bitmap on success.
     */
    private Observable<Bitmap> saveToGallery(final Bitmap bitmap){

        return Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                try {

                    File file = ImageUtils.saveBitmap2File(bitmap,
                            CachePathUtil.getMerchantQrcodeImageCachePath(), "");

                    ImageUtils.saveImage2Gallery(context, file.getParent(), file.getName());

                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();

                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new BaseException(3,
                            "save qrcode to gallery error: " + e.getMessage()));
                }
            }
        });
    }

    //organize text region on the bitmap by android Layout And Paint class
    private void drawMerchantText(Canvas canvas, String mchntNm, String textColor, int textSize, int mchntMarginTop,
            int rangeWidth, String opName, int verticalSpace, int maxWidth) {
        // Bold white text, centred on x; used for both the wrapped merchant name and the single
        // operator line.
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.parseColor(textColor));
        paint.setTextAlign(Paint.Align.CENTER);

        // The merchant name wraps at half the range width and is drawn at a fixed 42 px size.
        maxWidth = rangeWidth / 2;
        int displayTextSize = 42;
        paint.setTextSize(displayTextSize);
        StaticLayout staticLayout = new StaticLayout(mchntNm, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.save();
        int x = rangeWidth / 2;
        // Operator baseline sits one line below the name's top. Example: top 1296 and spacing 10
        // give y = 1348.
        int y = mchntMarginTop + displayTextSize + verticalSpace;
        // 商户名称超出一行时, 操作员名称下移一行
        float width = paint.measureText(mchntNm);
        // A name wider than the wrap width takes at least two lines, so the operator line moves
        // down one more line, 1348 to 1400 in the example above.
        if (width > maxWidth) {
            y += (displayTextSize + verticalSpace);
        }
        // The layout draws from its own origin, so the canvas is moved to the centre and the
        // name's top, then restored before the operator line.
        canvas.translate(x, mchntMarginTop);
        staticLayout.draw(canvas);
        canvas.restore();

        canvas.drawText(opName, x, y, paint);
    }

    /**
     * Returns the ImageView height that keeps the bitmap's aspect ratio at a width of the screen
     * minus 25 dp on each side.
     */
    private int calculateQrcodeHeight(int width, int height) {
        int qrcodeImageViewHeight = 0;

        int qrcodeImageViewWidth = 0;
        try {
            qrcodeImageViewWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 25) * 2;
            // The ratio uses 10 decimal places. Example: a 1000x1600 bitmap on a 1080 px screen at
            // density 3 gives width 1080 - 150 = 930, ratio 1.6 and height 1488.
            String heightScale = MathUtil.divide(String.valueOf(height), String.valueOf(width), 10);
            String qrcodeImageViewHeightStr = MathUtil.multiply(heightScale, String.valueOf(qrcodeImageViewWidth));

            // The fraction is cut off, not rounded, before parsing.
            if (qrcodeImageViewHeightStr.contains(".")) {
                qrcodeImageViewHeightStr = qrcodeImageViewHeightStr.substring(0, qrcodeImageViewHeightStr.indexOf("."));
            }

            qrcodeImageViewHeight = Integer.parseInt(qrcodeImageViewHeightStr);
        } catch (Exception e) {
            // Any failure in the math or parsing falls back to the full screen height.
            qrcodeImageViewHeight = ScreenUtil.getScreenHeight(context);
        }
        return qrcodeImageViewHeight;
    }
}
