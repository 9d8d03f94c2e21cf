package unnamed;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.Channel;

public class DlnaUpdateInfoThread extends Thread
{
	DlnaProjection projection = null;

	public DlnaUpdateInfoThread(DlnaProjection projection)
	{
		this.projection = projection;
	}

	private static String tag = "DLNAUpdateInfoThread";

	boolean stopRequested = false;

	private int m_foundSeconds = 0;
	int m_failNum = 0;
	
	@Override
	public void run()
	{
		super.run();

		while(true)
		{  
	        try
	        {
	        	// 停止线程
		        if(Thread.interrupted())
		        	break;
		        
		        if(stopRequested)
		        {
		        	break;
		        }
	        	
	        	
	        	TimeUnit.SECONDS.sleep(1);

	        	// 更新任务状态
	        	try
	        	{
	        		// 更新状态
	        		if(projection.getAVTransportService() == null)
	        			continue;
	        		
	        		int playStatus = projection.getPlayStatus();
	        		if(playStatus == 2)
	        		{
	        			
	        			continue;
	        		}
	        		else if(playStatus == 1 || 
	        				playStatus == 0 ||
	        				playStatus == 3 ||
	        				playStatus == 6
	        				)
	        		{
	        			
	        		}
	        		else 
	        		{
	        			continue;
	        		}

		        	// 得到 媒体 信息
	        		ActionInvocation getMediaInfo = new ActionInvocation(projection.getAVTransportService().getAction("GetMediaInfo"));
	        		getMediaInfo.setInput("InstanceID", "0");
	        		projection.getUpnpService().getControlPoint().execute(new MediaInfoCallback(this, getMediaInfo));
	
		        	// 得到 播放 位置 信息
	        		ActionInvocation getPostionInfo = new ActionInvocation(projection.getAVTransportService().getAction("GetPositionInfo"));
	        		getPostionInfo.setInput("InstanceID", "0");
	        		projection.getUpnpService().getControlPoint().execute(new PositionInfoCallback(this, getPostionInfo));
	
		        	// 得到 播放 状态 信息
	        		ActionInvocation getTransportInfo = new ActionInvocation(projection.getAVTransportService().getAction("GetTransportInfo"));
	        		getTransportInfo.setInput("InstanceID", "0");
	        		projection.getUpnpService().getControlPoint().execute(new TransportInfoCallback(this, getTransportInfo));
		
		        	// 得到 音量 信息
	        		ActionInvocation getVolumeInfo = new ActionInvocation(projection.getRenderingControlService().getAction("GetVolume"));
	        		getVolumeInfo.setInput("InstanceID", "0");
	        		getVolumeInfo.setInput("Channel", Channel.Master.toString());
	        		projection.getUpnpService().getControlPoint().execute(new VolumeCallback2(this, getVolumeInfo));

	        		if(m_failNum == 10)
	        		{
	        			Bundle bundle = new Bundle();
	        			bundle.putInt("CMD", 3666);
	        			bundle.putInt("TYPE", -8);
	        			bundle.putString("FILEPATH", "error");
	        			projection.getItvCallback().onRemoteResult(bundle);
	        		}
	        	}
	        	catch(Exception e)
	        	{
	        			Logger.log(tag, "updateFull:" + e.toString());
	        		
	        	}
	        	
	        } catch(Exception e)
	    	{
	    		if(e instanceof InterruptedException)
	    			break;
	    	}
		}
		
		Logger.log(tag, "thread end:");
	}
	
	
	
}
