/*
 * Maps one directory to the six fixed file names of a script. Each getter builds a new File on
 * every call and never touches the disk, so the files may not exist yet.
 */
package com.zalrezo.elfin.model;

import java.io.File;

/**
 * 脚本文件所在的目录：script.lc/.prop/.atc/.ui/.rtd/.cfg
 */
public class Script {

	private File dir;

	public Script(File dir) {
		this.dir = dir;
	}

	public File getLcFile() {
		return new File(dir, "script.lc");
	}

	public File getPropFile() {
		return new File(dir, "script.prop");
	}

	public File getAtcFile() {
		return new File(dir, "script.atc");
	}

	public File getUiFile() {
		return new File(dir, "script.ui");
	}

	public File getRtdFile() {
		return new File(dir, "script.rtd");
	}

	public File getCfgFile() {
		return new File(dir, "script.cfg");
	}
}
