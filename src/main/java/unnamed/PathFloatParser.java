package unnamed;

public abstract class PathFloatParser {
	 
	static { 
		Diagnostics.register(PathFloatParser.class, "max ");
	}

	/**
	 * Reads comma-separated x,y pairs from a string resource and places them in sprite.bounds. x is
	 * shifted by offset, both values are scaled, and y runs downward from box.top. The count of
	 * numbers must be even.
	 */
	public static float[] parseCoordinates(SkinResources skinResources, SkinSprite sprite, String coordinateString,
			float offset, boolean expandCoordinates) { 
		
		String[] parts = skinResources.strings.getString(coordinateString).split(",");
		int length = parts.length;
		float[] coordinatesArray = new float[length];
		int index = 0;
		for(int partIndex = 0; partIndex < parts.length; partIndex++) { 
			coordinatesArray[partIndex] = Float.valueOf(parts[partIndex]);
		}

		int resultLength = (expandCoordinates ? 2 : 1) * length;
		float[] tempCoordinates = new float[resultLength];
		int outIndex = 0;
		
		for(; index < length; index += 2) { 
			float shiftedX = coordinatesArray[index] + offset;
			float scale = skinResources.scale;
			float x = shiftedX * scale * 1.0F;
			float y = coordinatesArray[index + 1] * scale * 1.0F;
			BoundingBox box = sprite.bounds;
			tempCoordinates[outIndex] = box.left + x;
			float top = box.top - y;
			tempCoordinates[outIndex + 1] = top;
			if(expandCoordinates) {
				// mirrored point, filled from the end of the array
				int mirrorIndex = resultLength - outIndex;
				tempCoordinates[mirrorIndex - 2] = box.right - x;
				tempCoordinates[mirrorIndex - 1] = top;
			}

			outIndex += 2;
		}
		return tempCoordinates;
	}
}
