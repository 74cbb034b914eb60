package tw.com.peldetra.projBMS_en.utility;

/**
 * Plain data holder for one activity; every field is a public string and none is checked when set.
 */
public class ActivityDO {
	public String startDate;					//活動開始時間
	public String endDate;						//活動結束時間
	public String	subject;					//活動名稱
	public String target;						//目標
	public String location;						//地點
	public String description;					//活動描述
	public String remark;						//備註
}
