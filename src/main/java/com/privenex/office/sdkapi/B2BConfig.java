/*
 * Exposes B2B options as static methods: most return fixed feature flags, while the font list, the
 * temp, clipboard and SO paths and the secure-file implementation are read from the
 * InterfaceManager singleton on each call. The build-time company constant decides which temp path
 * is used.
 */
package com.privenex.office.sdkapi;

import android.content.Context;

import com.privenex.viewer.api.BuildConfig;
import com.privenex.viewer.api.ISecureFile;

/**
 * B2B 처리를 위한 추가옵션.
 */
public class B2BConfig {
	
	/** Custom COMPANY */
	static public enum eCOMPANY{
		DEFAULT_SDK_VIEWER,
		POLARIS_VIEWER_TRIAL,
		ASDEQLABS,
		CISCO,
		FIXMO_VIEWER,
		GOLDMANSACHS,
		INFOCUS,
		JISU_VIEWER,
		MOBILITYLAB_VIEWER,
		SAMSUNG_DS,
		SKT_TOKTOK,
		SOOSANINC,
		SYNCHRONOSS_VIEWER,
		SYSMOSOFT,
		END_OF_LIST
	}
	
	/**
	 * Fixed at build time, so the switch in getCustomTempPath takes the same branch for the whole
	 * life of the process.
	 */
	public static final eCOMPANY COMPANY = BuildConfig.COMPANY;
	
	//폰트 정보를 가져올때, 실제 존재하는 폰트만 가져올것인가 여부
	static public boolean minimizeFontList() {
		return false;
	}
	
	static public boolean useSubActionBar()
	{
		return true;
	}
	
	static public boolean useBackButton()
	{
		return true;
	}
	
	static public boolean usePolarisUIDrawing()
	{
		return true;
	}
	
	static public boolean usePolarisUI()
	{
		return true;
	}
	
	static public boolean useExport()
	{
		return true;
	}
	
	static public boolean useSave()
	{
		return true;
	}
	
	static public boolean useVideoPlayInMemoryOpen()
	{
		return false;
	}
	
	
	/*
	 * 사용할 Font 목록을 InterfaceManager에서 가져온다.
	 */
	static public String[] getCustomFont() {
		return InterfaceManager.getInstance().getFonts();
	}
	
	/*
	 * 임시파일의 경로를 반환한다.
	 */
	static public String getCustomTempPath(Context context) {
				
		String strFilePathBase = null;
		
		//SKT toktok case only.
		switch(COMPANY)
		{
		case SKT_TOKTOK:
		{
			// For this one company value, the temp directory is built under the app's private data
			// folder from the package name, and InterfaceManager is not asked.
			strFilePathBase = "/data/data/" + context.getPackageName() + "/temp_pov_engine";
		}
			break;
		default:
		{
			strFilePathBase = InterfaceManager.getInstance().getTempPath();
		}
			break;
		}
		return strFilePathBase;
	}
	
	/*
	 * InterfaceManager에 설정된 ISecureFile 구현을 반환한다.
	 */
	static public ISecureFile getISecureFile() {
		return InterfaceManager.getInstance().getISecureFileIMP();
	}
	
	/*
	 * ISecureFile 구현이 설정되어 있는지 여부.
	 */
	static public boolean useISecureFile() {
		
		// True only while InterfaceManager holds a secure-file implementation, so callers can
		// check this before relying on getISecureFile.
		return getISecureFile() != null ? true : false;
	}
	
	/*
	 * Clipboard Path를 반환한다.
	 */
	static public String getCustomClipboardPath() {
				
		return InterfaceManager.getInstance().getClipboardPath();
	}
	
	static public boolean useLicense()
	{
		return true;
	}
	
	static public boolean useCRMark()
	{
		boolean bUseCRMark = false;
		return bUseCRMark;
	}
	
	
	static public String getCustomSOPath() {
		
		return InterfaceManager.getInstance().getDownloadSO();
	}

}
