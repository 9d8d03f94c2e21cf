/*
 * Wraps an OkHttp ResponseBody so that reading it also counts bytes and, when both a handler and a
 * listener are given, posts progress snapshots to the handler's thread. source() wraps the inner
 * source once and caches it. Every read updates the running totals and posts a snapshot when
 * enough time has passed, the stream has ended, or the full length has been reached. The single
 * Progress object is updated inside the posted Runnable and handed to the listener each time.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 这里实现类似OkHttp的ResponseBody,
 * 其中的 handler字段用来异步处理ProgressListener监听的结果:
 * 1.当传null时,代表不处理进度监控
 * 2.否则按事件顺序异步处理进度
 */
public class ProgressResponseBody extends ResponseBody
{
	protected final ResponseBody responseBody;
	protected final ProgressListener listener;
	protected final Progress progress;
	protected Handler handler;
	/**
	 * Minimum milliseconds between callbacks, compared against SystemClock.elapsedRealtime().
	 */
	protected int interval;
	private BufferedSource source;

	public ProgressResponseBody(Handler handler, ResponseBody responseBody,
			ProgressListener listener, int interval)
	{
		this.responseBody = responseBody;
		this.listener = listener;
		this.handler = handler;
		this.interval = interval;
		this.progress = new Progress(System.currentTimeMillis());
	}

	@Override
	public MediaType contentType()
	{
		return responseBody.contentType();
	}

	@Override
	public long contentLength()
	{
		return responseBody.contentLength();
	}

	@Override
	public BufferedSource source()
	{
		if (source == null)
		{
			// Built once so the byte counters live for the whole body; a second wrapper would
			// restart them at zero.
			source = Okio.buffer(wrapSource(responseBody.source()));
		}
		return source;
	}

	private Source wrapSource(Source source)
	{
		return new ForwardingSource(source)
		{
			private long totalBytesRead = 0L;
			private long lastUpdateTime = 0l;
			private long bytesSinceLastUpdate = 0l;

			@Override
			public long read(Buffer sink, long byteCount) throws IOException
			{
				long bytesRead = super.read(sink, byteCount);
				// get total size
				if (progress.getTotalBytes() == 0)
					progress.setTotalBytes(ProgressResponseBody.this.contentLength());
				// -1 marks the end of the stream and is not counted.
				this.totalBytesRead += bytesRead != -1 ? bytesRead : 0;
				this.bytesSinceLastUpdate += bytesRead != -1 ? bytesRead : 0;
				// 是否回调进度信息
				if (listener != null && handler != null)
				{
					long currentTime = SystemClock.elapsedRealtime();
					// lastUpdateTime starts at 0, so the first read reports at once unless
					// interval exceeds the time since boot. With interval 500 and reads at 1000,
					// 1200 and 1600 ms, callbacks fire at 1000 and 1600, the second carrying the
					// bytes of both later reads.
					if (currentTime - lastUpdateTime >= interval // 间隔尺寸满足
							|| bytesRead == -1 // 最后一次赋值
							|| totalBytesRead == progress.getTotalBytes()) // 已下载完毕
					{
						// Copied into finals because the Runnable runs later on the handler's
						// thread while reading continues.
						final long bytesWritten = bytesSinceLastUpdate;
						final long totalBytesRead = this.totalBytesRead;
						final long timeElapsed = currentTime - lastUpdateTime;
						handler.post(new Runnable() {
							@Override
							public void run() {
								progress.setIntervalBytes(bytesRead != -1 ? bytesWritten : -1);
								progress.setCurrentBytes(totalBytesRead);
								progress.setIntervalTime(timeElapsed);
								// Only the end-of-stream read with a matching total marks the
								// progress finished; that final callback reports -1 interval
								// bytes.
								progress.setFinished(bytesRead == -1 && totalBytesRead == progress.getTotalBytes()); //最后一次为终止标识
								listener.onProgress(progress);
							}
						});
						//reset status in every interval
						lastUpdateTime = currentTime;
						bytesSinceLastUpdate = 0;
					}
				}
				return bytesRead;
			}
		};
	}
}
