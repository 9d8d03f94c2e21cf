/*
 * Gson request whose body holds a type string and two lists that start empty. The lists therefore
 * serialize as empty arrays instead of being left out as nulls.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectionListRequest extends BaseRequest{

    @SerializedName("request") public CiRequestBody request = new CiRequestBody();

    public class CiRequestBody{
        @SerializedName("ciType")
        public String ciType;
        @SerializedName("ci_tvlist")
        public List<TvListItem> tvList = new ArrayList<>();
        @SerializedName("ci_ctrllist")
        public List<CtrlListItem> ctrlList = new ArrayList<>();
    }
}
