/*
 * Maps lowercase file extensions to three drawable resource IDs each (normal, gray and link) and
 * picks one from an entry's state flags. The constructor fills the map once, and getIconResource
 * only reads it. The mobile flags are checked first, then the extension, then link and active.
 * Unknown extensions fall back to the project_unknow drawables, and mobile entries use their own
 * drawables whatever the extension.
 */
package kr.co.valnotro.Util;

import java.util.HashMap;

import kr.co.valnotro.R;

public class ProjectIconProvider {
	
	/**
	 * Keys are lowercase extensions without a dot, such as jpg; lookups lowercase the caller's
	 * value, so a key with an uppercase letter could never match.
	 */
	private HashMap<String, IconSet> iconMap = new HashMap<String, IconSet>(); 
	
	/**
	 * Holds the three resource IDs for one extension; as a non-static inner class, each instance
	 * also keeps a reference to the provider that built it.
	 */
	private class IconSet {
		/**
		 * Read directly by getIconResource and set only in the constructor.
		 */
		public int icon, grayIcon, linkIcon;
		
		/**
		 * The parameter order is link, normal, gray, unlike the field order; every put passes the
		 * _link drawable first, then the plain one, then the _g_ one, to match.
		 */
		private IconSet(int linkIcon, int icon, int grayIcon) {
			this.icon = icon;
			this.grayIcon = grayIcon;
			this.linkIcon= linkIcon;
		}
	}
	
	public ProjectIconProvider() {
		// All three arguments are plain ints, so swapping two of them would still compile and
		// would quietly show, for example, the gray icon where the active one belongs.
		iconMap.put("jpg", new IconSet(R.drawable.project_jpg_link, R.drawable.project_jpg,R.drawable.project_g_jpg));
		iconMap.put("jpeg", new IconSet(R.drawable.project_jpeg_link, R.drawable.project_jpeg,R.drawable.project_g_jpeg));
		iconMap.put("png", new IconSet(R.drawable.project_png_link, R.drawable.project_png,R.drawable.project_g_png));
		iconMap.put("bmp", new IconSet(R.drawable.project_bmp_link, R.drawable.project_bmp,R.drawable.project_g_bmp));
		iconMap.put("gif", new IconSet(R.drawable.project_gif_link, R.drawable.project_gif,R.drawable.project_g_gif));
		
		iconMap.put("doc", new IconSet(R.drawable.project_doc_link, R.drawable.project_doc,R.drawable.project_g_doc));
		iconMap.put("docx", new IconSet(R.drawable.project_docx_link, R.drawable.project_docx,R.drawable.project_g_docx));
		iconMap.put("pps", new IconSet(R.drawable.project_pps_link, R.drawable.project_pps,R.drawable.project_g_pps));
		iconMap.put("ppsx", new IconSet(R.drawable.project_ppsx_link, R.drawable.project_ppsx,R.drawable.project_g_ppsx));
		iconMap.put("hwp", new IconSet(R.drawable.project_hwp_link, R.drawable.project_hwp,R.drawable.project_g_hwp));
		iconMap.put("txt", new IconSet(R.drawable.project_txt_link, R.drawable.project_txt,R.drawable.project_g_txt));
		iconMap.put("xls", new IconSet(R.drawable.project_xls_link, R.drawable.project_xls,R.drawable.project_g_xls));
		iconMap.put("xlsx", new IconSet(R.drawable.project_xlsx_link, R.drawable.project_xlsx,R.drawable.project_g_xlsx));
		iconMap.put("ppt", new IconSet(R.drawable.project_ppt_link, R.drawable.project_ppt,R.drawable.project_g_ppt));
		iconMap.put("pptx", new IconSet(R.drawable.project_pptx_link, R.drawable.project_pptx,R.drawable.project_g_pptx));
		
		iconMap.put("psd", new IconSet(R.drawable.project_psd_link, R.drawable.project_psd,R.drawable.project_g_psd));
		iconMap.put("ai", new IconSet(R.drawable.project_ai_link, R.drawable.project_ai,R.drawable.project_g_ai));
		iconMap.put("pdf", new IconSet(R.drawable.project_pdf_link, R.drawable.project_pdf,R.drawable.project_g_pdf));
		
		iconMap.put("mp3", new IconSet(R.drawable.project_mp3_link, R.drawable.project_mp3,R.drawable.project_g_mp3));
		iconMap.put("mp4", new IconSet(R.drawable.project_mp4_link, R.drawable.project_mp4,R.drawable.project_g_mp4));
		iconMap.put("wma", new IconSet(R.drawable.project_wma_link, R.drawable.project_wma,R.drawable.project_g_wma));
		iconMap.put("wav", new IconSet(R.drawable.project_wav_link, R.drawable.project_wav,R.drawable.project_g_wav));
		
		iconMap.put("avi", new IconSet(R.drawable.project_avi_link, R.drawable.project_avi,R.drawable.project_g_avi));
		iconMap.put("flv", new IconSet(R.drawable.project_flv_link, R.drawable.project_flv,R.drawable.project_g_flv));
		iconMap.put("mkv", new IconSet(R.drawable.project_mkv_link, R.drawable.project_mkv,R.drawable.project_g_mkv));
		
		iconMap.put("zip", new IconSet(R.drawable.project_zip_link, R.drawable.project_zip,R.drawable.project_g_zip));
		iconMap.put("egg", new IconSet(R.drawable.project_egg_link, R.drawable.project_egg,R.drawable.project_g_egg));
		iconMap.put("rar", new IconSet(R.drawable.project_rar_link, R.drawable.project_rar,R.drawable.project_g_rar));
		iconMap.put("iso", new IconSet(R.drawable.project_iso_link, R.drawable.project_iso,R.drawable.project_g_iso));
		iconMap.put("alz", new IconSet(R.drawable.project_alz_link, R.drawable.project_alz,R.drawable.project_g_alz));
		iconMap.put("7z", new IconSet(R.drawable.project_7z_link, R.drawable.project_7z,R.drawable.project_g_7z));
		
		iconMap.put("exe", new IconSet(R.drawable.project_exe_link, R.drawable.project_exe,R.drawable.project_g_exe));
		iconMap.put("com", new IconSet(R.drawable.project_com_link, R.drawable.project_com,R.drawable.project_g_com));
		iconMap.put("bat", new IconSet(R.drawable.project_bat_link, R.drawable.project_bat,R.drawable.project_g_bat));
		iconMap.put("sys", new IconSet(R.drawable.project_sys_link, R.drawable.project_sys,R.drawable.project_g_sys));
		iconMap.put("url", new IconSet(R.drawable.project_url_link, R.drawable.project_url,R.drawable.project_g_url));
		iconMap.put("ini", new IconSet(R.drawable.project_ini_link, R.drawable.project_ini,R.drawable.project_g_ini));
		iconMap.put("inf", new IconSet(R.drawable.project_inf_link, R.drawable.project_inf,R.drawable.project_g_inf));
		iconMap.put("log", new IconSet(R.drawable.project_log_link, R.drawable.project_log,R.drawable.project_g_log));
		iconMap.put("dll", new IconSet(R.drawable.project_dll_link, R.drawable.project_dll,R.drawable.project_g_dll));
		iconMap.put("drv", new IconSet(R.drawable.project_drv_link, R.drawable.project_drv,R.drawable.project_g_drv));
		
		// The lnk key takes its three IDs from the drawables named project_ink.
		iconMap.put("lnk", new IconSet(R.drawable.project_ink_link, R.drawable.project_ink,R.drawable.project_g_ink));
		iconMap.put("htm", new IconSet(R.drawable.project_htm_link, R.drawable.project_htm,R.drawable.project_g_htm));
		iconMap.put("reg", new IconSet(R.drawable.project_reg_link, R.drawable.project_reg,R.drawable.project_g_reg));
		// HashMap.put replaces the earlier drv entry with an identical set, so the map still holds
		// a single drv entry with the same result.
		iconMap.put("drv", new IconSet(R.drawable.project_drv_link, R.drawable.project_drv,R.drawable.project_g_drv));
		
		
		iconMap.put("3ddwf", new IconSet(R.drawable.project_3ddwf_link, R.drawable.project_3ddwf,R.drawable.project_g_3ddwf));
		iconMap.put("fbx", new IconSet(R.drawable.project_fbx_link, R.drawable.project_fbx,R.drawable.project_g_fbx));
		iconMap.put("dwfx", new IconSet(R.drawable.project_dwfx_link, R.drawable.project_dwfx,R.drawable.project_g_dwfx));
		iconMap.put("dwf", new IconSet(R.drawable.project_dwf_link, R.drawable.project_dwf,R.drawable.project_g_dwf));
		iconMap.put("bcf", new IconSet(R.drawable.project_bcf_link, R.drawable.project_bcf,R.drawable.project_g_bcf));
		
		iconMap.put("scv", new IconSet(R.drawable.project_scv_link, R.drawable.project_scv,R.drawable.project_g_scv));
		iconMap.put("pln", new IconSet(R.drawable.project_pln_link, R.drawable.project_pln,R.drawable.project_g_pln));
		iconMap.put("skp", new IconSet(R.drawable.project_skp_link, R.drawable.project_skp,R.drawable.project_g_skp));
		iconMap.put("ctb", new IconSet(R.drawable.project_ctb_link, R.drawable.project_ctb,R.drawable.project_g_ctb));
		iconMap.put("3dm", new IconSet(R.drawable.project_3dm_link, R.drawable.project_3dm,R.drawable.project_g_3dm));
		// Likewise for doc: this put repeats the earlier resources and leaves one entry.
		iconMap.put("doc", new IconSet(R.drawable.project_doc_link, R.drawable.project_doc,R.drawable.project_g_doc));
		iconMap.put("rfa", new IconSet(R.drawable.project_rfa_link, R.drawable.project_rfa,R.drawable.project_g_rfa));
		iconMap.put("dwg", new IconSet(R.drawable.project_dwg_link, R.drawable.project_dwg,R.drawable.project_g_dwg));
		iconMap.put("rvt", new IconSet(R.drawable.project_rvt_link, R.drawable.project_rvt,R.drawable.project_g_rvt));
		iconMap.put("csv", new IconSet(R.drawable.project_csv_link, R.drawable.project_csv,R.drawable.project_g_csv));
		
		iconMap.put("dot", new IconSet(R.drawable.project_dot_link, R.drawable.project_dot,R.drawable.project_g_dot));
		iconMap.put("dotx", new IconSet(R.drawable.project_dotx_link, R.drawable.project_dotx,R.drawable.project_g_dotx));
		iconMap.put("pot", new IconSet(R.drawable.project_pot_link, R.drawable.project_pot,R.drawable.project_g_pot));
		iconMap.put("potx", new IconSet(R.drawable.project_potx_link, R.drawable.project_potx,R.drawable.project_g_potx));
		
		iconMap.put("xlt", new IconSet(R.drawable.project_xlt_link, R.drawable.project_xlt,R.drawable.project_g_xlt));
		iconMap.put("xltx", new IconSet(R.drawable.project_xltx_link, R.drawable.project_xltx,R.drawable.project_g_xltx));
		
		
		// Any extension missing from this map, including one given with a leading dot or an empty
		// string, takes the unknown branch in getIconResource.
		iconMap.put("dxf", new IconSet(R.drawable.project_dxf_link, R.drawable.project_dxf,R.drawable.project_g_dxf));
		
		
		
	}
	
	/**
	 * Returns a drawable resource ID. Mobile takes precedence over everything, and within mobile,
	 * invalid comes before link. Otherwise, for a known extension, link gives the link icon and
	 * ignores active, and active chooses normal over gray. Example: active=false, link=false,
	 * extension PNG, mobile=false lowercases to png and returns project_g_png; link=true with
	 * extension xyz returns project_unknow_link.
	 */
	public int getIconResource(boolean active, boolean link, String extension, boolean mobile, boolean invalid){
		// With mobile set, extension is never read, so it may be null; on the other path a null
		// extension throws NullPointerException at toLowerCase.
		if(mobile) {
			if(invalid) {
				return R.drawable.mobile_up_mine;
			}else{
				return link?R.drawable.mobile_uplink:R.drawable.mobile_up;
			}
				
		}
		IconSet set = iconMap.get(extension .toLowerCase());
		// HashMap.get returns null on a miss instead of throwing, which is how unknown extensions
		// are detected.
		if(set == null) {
			// For unknown extensions link also takes precedence over active; only the non-link
			// case tells active from gray.
			return link?R.drawable.project_unknow_link:(active?R.drawable.project_unknow:R.drawable.project_g_unknow);
		}
		
		if(link) {
			return set.linkIcon;
		}else{
			return active?set.icon:set.grayIcon;
		}
		
	}
}
