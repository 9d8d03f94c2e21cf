/*
 * Serialises two integers as a JCE struct. writeTo puts typeId at tag 0 and subId at tag 1, and
 * readFrom reads the same tags with the required flag off.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PairInfo extends com.qq.taf.jce.JceStruct {

	/**
	 * 分类
	 */
	public int typeId = 0;

	/**
	 * 详细
	 */
	public int subId = 0;

	public PairInfo() {
	}

	@Override
	public JceStruct newInit() {
		return new PairInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(typeId, 0);
		_os.write(subId, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		typeId = _is.read(typeId, 0, false);
		subId = _is.read(subId, 1, false);
	}

}
