/*
 * Plain record for one hospital: map location, name, phone, country, address and doctor; its
 * fields are public and unchecked.
 */
package tw.com.peldetra.projBMS_en.utility;

import com.google.android.maps.GeoPoint;

public class HospitalDO {
	public GeoPoint 	GPLocation;					//地理座標
	public String 		Name;							//醫院名稱
	public String 		Phone;						//醫院電話
	public String 		Country;						//國家
	public String 		Address;					//醫院住址
	public String 		DoctorName;				//診治之醫生
}
