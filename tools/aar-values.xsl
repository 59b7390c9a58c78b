<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="@*|node()"><xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy></xsl:template>
  <!-- "Found tag id where item is expected" (lifecycle, savedstate): <id name="x"/> -> <item type="id" name="x"/> -->
  <xsl:template match="/resources/id"><item type="id" name="{@name}"/></xsl:template>
  <!-- 'Attribute "android:alpha" has already been defined' (constraintlayout): no format on framework attrs -->
  <xsl:template match="declare-styleable/attr[starts-with(@name,'android:')]"><attr name="{@name}"/></xsl:template>
  <!-- the same attr twice in one styleable -->
  <xsl:template match="declare-styleable/attr[@name = preceding-sibling::attr/@name]" priority="2"/>
</xsl:stylesheet>
