package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DlnaSearchThread extends Thread
{
	
	private static String tag = "DLNASearchThread";
	
	private DlnaProjection projection = null;

	boolean stopRequested = false;
	
	private List pendingDevices = new ArrayList();

	public DlnaSearchThread(DlnaProjection proj)
	{
		this.projection = proj;
	}
	
	private boolean waitForNextSearch()
	{
		int count = 120;
		
        while(count-- > 0) 
        {
        	try
        	{
        		TimeUnit.SECONDS.sleep(1);
        	}
        	catch(Exception e)
        	{
        		if(e instanceof InterruptedException)
        			return true;
        	}
        	
        	// 停止线程
	        if(Thread.interrupted())
	        	return true;
	        
	        if(stopRequested)
	        {
	        	return true;
	        }
        }
        
        return false;
	}
	
	
	@Override
	public void run()
	{
		super.run();
		
		while(true)
		{
			try
			{
				if(pendingDevices.isEmpty() == false)
				{
					if(projection.getRemoteDevices().isEmpty() == false)
					{
						Iterator ite = projection.getRemoteDevices().keySet().iterator();
						while(ite.hasNext())
						{
							String devId = (String)ite.next();
							if(pendingDevices.contains(devId))
							{
								pendingDevices.remove(devId);
							}
						}
					}
					
					for(int m = 0; m < pendingDevices.size(); m++)
					{
						projection.getCallback().notifyStatus((String)pendingDevices.get(m), projection.removeDevice((String)pendingDevices.get(m)));
					}
				}
				
				pendingDevices.clear();
				Iterator ite = projection.getRemoteDevices().keySet().iterator();
				if(ite != null)
				{
					while(ite.hasNext())
					{
						String devId = (String)ite.next();
						if(!pendingDevices.contains(devId)) {
							pendingDevices.add(devId);
						}
					}
				}
			}
			catch (Exception e)
			{
			}
	
			try {
				projection.getRemoteDevices().clear();
			} catch (Exception e) {
			}
	  
	        try
	        {
				if(projection != null) {
					projection.getUpnpService().getRegistry().removeAllRemoteDevices();
			        projection.getUpnpService().getControlPoint().search();
			
				}

	          Logger.log(tag, "search:");

	          if(waitForNextSearch() == false)
	        	  continue;
		      Logger.log(tag, "thread end:");
			  break;

			} catch(Exception e)
			{
				Logger.log(tag, "search:" + e.toString());
			}
		}
	   
	}
	
}
