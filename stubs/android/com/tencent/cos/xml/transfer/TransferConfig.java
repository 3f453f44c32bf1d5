// Stand-in for Tencent COS's TransferConfig: the slicing settings are kept; the stand-in uploads in one piece.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public Builder setDividsionForCopy(long size) {
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            return this;
        }

        public Builder setDivisionForUpload(long size) {
            return this;
        }

        public Builder setSliceSizeForUpload(long size) {
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
