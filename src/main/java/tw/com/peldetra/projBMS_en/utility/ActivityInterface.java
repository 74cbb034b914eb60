/*
 * Contract for screens: load environment parameters, attach listeners, then run the main process.
 */
package tw.com.peldetra.projBMS_en.utility;

public interface ActivityInterface {
	/**
	 * 獲取環境參數
	 */
	void setEnviromentParams();
	/**
	 * 設定元件之事件監聽
	 */
	void setListener();
	
	/**
	 * 程式執行的主體
	 */
	void runProcess();
}
