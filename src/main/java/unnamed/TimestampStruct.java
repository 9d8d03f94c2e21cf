/*
 * Serializes one long timestamp as tag 0 of a Jce struct.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final
class TimestampStruct extends JceStruct
{
	public long	timestamp	= 0L;

	public TimestampStruct()
	{
	}

	public JceStruct newInit()
	{
		return new TimestampStruct();
	}

	public void writeTo(JceOutputStream jos)
	{
		// Zero is not written, and reading marks tag 0 as optional, so an absent tag leaves a new
		// instance's field at 0.
		if (0L != timestamp)
		{
			jos.write(timestamp, 0);
		}
	}

	public void readFrom(JceInputStream jis)
	{
		timestamp = jis.read(timestamp, 0, false);
	}
}
