package com.mivinor.e;

public final class R {
	private R() {}

	public static final class drawable {
		private drawable() {}

		// aapt resource value: 0x7f0700bd
		public static int icon = 0x7f0700bd;
	}

	public static final class string {
		private string() {}

		// aapt resource value: 0x7f0e001c
		public static int app_name = 0x7f0e001c;
	}

	public static final class style {
		private style() {}

		// aapt resource value: 0x7f0f00a4
		public static int DCloudActivityTheme = 0x7f0f00a4;

		// aapt resource value: 0x7f0f00a7
		public static int DCloudTranslucentTheme = 0x7f0f00a7;
	}

}
