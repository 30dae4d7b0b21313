package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's own-position layer data (a renderer, not rebuilt here): the
 * layer is not drawn, so the data is not kept.
 */
public class MyLocationData {
	public static class Builder {
		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
