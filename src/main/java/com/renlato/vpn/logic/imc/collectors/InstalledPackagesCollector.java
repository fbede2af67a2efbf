/*
 * Lists installed non-system packages with their version names as one measurement attribute. Each
 * getMeasurement call queries the package manager again, so the result reflects the packages
 * present at that moment.
 */
package com.renlato.vpn.logic.imc.collectors;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renlato.vpn.logic.imc.attributes.Attribute;
import com.renlato.vpn.logic.imc.attributes.InstalledPackagesAttribute;

/**
 * Collects a list of installed packages
 */
public class InstalledPackagesCollector implements Collector {

	public final PackageManager mPackageManager;
	
	public InstalledPackagesCollector(Context context) {
		mPackageManager = context.getPackageManager();
	}
	
	@Override
	public Attribute getMeasurement() {
		
		InstalledPackagesAttribute attribute = new InstalledPackagesAttribute();
		
		// Flags 0 asks only for basic package info. A package is added only when it lacks
		// FLAG_SYSTEM and has both a non-null name and a non-null version name; any other package
		// is silently left out.
		for (PackageInfo pkg : mPackageManager.getInstalledPackages(0)) {
			// system packages are skipped
			if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String pkgName = pkg.packageName;
				if (pkgName != null) {
					String pkgVersionName = pkg.versionName;
					if (pkgVersionName != null)
						attribute.addPackage(pkgName, pkgVersionName);
				}
			}
		}
		
		// Never null, but it holds no packages when nothing qualifies.
		return attribute;
	}

}
